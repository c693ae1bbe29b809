/*
 * Shows the HVR face-library menu for one device and keeps that device's face-library list in the
 * static DeviceAIFragment.mFaceLibListMap. init reads the device id from the parent fragment and
 * wires the click listeners. It asks the parent to fetch the list when there is no cached entry or
 * the cached one is over three minutes old. The reply arrives in handleMessage, which writes it
 * into the shared map. The info and upload rows open their screens only when that map has an entry
 * for the device, while the config row always opens.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class AIFaceLib4HVRFragment extends BaseFragment<DeviceAIFragment>
        implements View.OnClickListener {

    public static final String TAG = "AIFaceLib4HVRFragment";
    Gson gson = new Gson();

    @BindView(R.id.facelib_back)
    ImageView mBackView;

    @BindView(R.id.facelib_ly1)
    LinearLayout mFaceLibConfigLayout;
    @BindView(R.id.facelib_ly2)
    LinearLayout mFaceLibInfoLayout;
    @BindView(R.id.facelib_ly3)
    LinearLayout mFaceLibUploadLayout;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Empty until init copies the parent's device id; it keys every read and write of the shared
     * face-library map here.
     */
    private String mCurDeviceId = "";

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment adds no back-press handling of its own.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_layout;
    }

    /**
     * Only 65892 is handled, the same what-code passed to getAIFaceLib in init; any other message
     * falls through and false is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            //人脸库列表
            case 65892:
                if (msg.obj != null) {
                    FaceLibBean faceLibBean = (FaceLibBean) msg.obj;
                    if (faceLibBean == null || faceLibBean.getEngineItems() == null) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    } else {
                        // An empty list only shows a toast and leaves the cache untouched, so a
                        // device with no libraries gets no map entry and the info and upload rows
                        // keep refusing.
                        if (faceLibBean.getEngineItems().size() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                        } else {
                            // Locking the shared map keeps the get and put/replace pair atomic
                            // against AIFaceLibAdd4HVRFragment, which runs the same update under
                            // the same lock.
                            synchronized (DeviceAIFragment.mFaceLibListMap) {
                                FaceLibBean curFaceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                                if (curFaceLibBean != null) {
                                    // init's three-minute freshness check compares against this
                                    // timestamp; an existing bean is updated in place, so anything
                                    // else holding it sees the new items.
                                    curFaceLibBean.setCurOptTime(System.currentTimeMillis());
                                    curFaceLibBean.setResultCode(faceLibBean.getResultCode());
                                    curFaceLibBean.setEngineItems(faceLibBean.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId, curFaceLibBean);
                                } else {
                                    curFaceLibBean = new FaceLibBean();
                                    curFaceLibBean.setCurOptTime(System.currentTimeMillis());
                                    curFaceLibBean.setResultCode(faceLibBean.getResultCode());
                                    curFaceLibBean.setEngineItems(faceLibBean.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId, curFaceLibBean);
                                }
                            }
                        }
                    }
                }
                break;
        }
        return false;
    }

    public void init() {
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();

        mBackView.setOnClickListener(this);
        mFaceLibConfigLayout.setOnClickListener(this);
        mFaceLibInfoLayout.setOnClickListener(this);
        mFaceLibUploadLayout.setOnClickListener(this);

        // reload the face lib list when it is missing or older than three minutes
        if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null
                || (System.currentTimeMillis() - DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId).getCurOptTime() > 3 * 60 * 1000)) {
            // Worked case: a list cached 150000 ms ago is under the 180000 ms limit, so no request
            // is made; one cached 181000 ms ago is over it and is fetched again.
            getMyParentFragment().getAIFaceLib(65892, 0, 100);
        }
    }

    @Override
    public void initCreat() {
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_back:
                // Calls the activity's back handling only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_ly1:
                //配置
                getMyParentFragment().creatFaceConfig4HVRFragment();
                break;
            case R.id.facelib_ly2:
                //信息
                if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                } else {
                    getMyParentFragment().creatFaceInfo4HVRFragment();
                }
                break;
            case R.id.facelib_ly3:
                //上传
                if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                } else {
                    getMyParentFragment().creatFaceUpload4HVRFragment();
                }
                break;
        }

    }


    /**
     * Pass-through overrides that add no behavior beyond the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Left empty; clicks are handled in onClick.
     */
    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }
}
