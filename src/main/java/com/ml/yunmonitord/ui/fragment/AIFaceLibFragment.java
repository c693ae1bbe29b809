/*
 * Menu for a device's face library, whose rows open the configuration, info and upload screens
 * through the parent DeviceAIFragment. On init it asks the parent for the library list with code
 * 65892 when the shared cache has no entry for the device or the entry is older than three
 * minutes, and handleMessage stores a non-empty reply in that cache. Info and upload open only
 * when a cache entry exists, while configuration opens either way and shows whatever the cache
 * holds.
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

public class AIFaceLibFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {
    public static final String TAG = "AIFaceLibFragment";

    @BindView(R.id.facelib_back)
    ImageView mBackView;
    @BindView(R.id.facelib_ly1)
    LinearLayout mFaceLibConfigLayout;
    @BindView(R.id.facelib_ly2)
    LinearLayout mFaceLibInfoLayout;
    @BindView(R.id.facelib_ly3)
    LinearLayout mFaceLibUploadLayout;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    Gson gson = new Gson();
    /**
     * Taken from the parent's device at init and used as the key into the shared cache.
     */
    private String mCurDeviceId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_layout;
    }

    public void init() {
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        //左边按钮
        mBackView.setOnClickListener(this);
        //人像库配置
        mFaceLibConfigLayout.setOnClickListener(this);
        //人像库信息
        mFaceLibInfoLayout.setOnClickListener(this);
        //上传图片
        mFaceLibUploadLayout.setOnClickListener(this);

        // Fetch again when there is no entry or its timestamp is more than 3 * 60 * 1000 = 180000
        // ms old; e.g. an entry stamped 200000 ms ago triggers a fetch, and one stamped 60000 ms
        // ago does not.
        if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null
                || (System.currentTimeMillis() - DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId).getCurOptTime()) > 3 * 60 * 1000) {
            getMyParentFragment().getAIFaceLib(65892, 0, 100);
        }
    }

    @Override
    public void initCreat() {
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            //获取人像库配置信息
            case 65892:
                if (message.obj != null) {
                    FaceLibBean facelistInfo = (FaceLibBean) message.obj;
                    if (facelistInfo != null && facelistInfo.getEngineItems() != null) {
                        if (facelistInfo.getEngineItems().size() != 0) {
                            // Same cache update as in AIFaceLibConfigFragment, under the same
                            // lock; the new timestamp restarts the three-minute window checked in
                            // init.
                            synchronized (DeviceAIFragment.mFaceLibListMap) {
                                FaceLibBean facelistInfo_bak = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                                if (facelistInfo_bak != null) {
                                    facelistInfo_bak.setCurOptTime(System.currentTimeMillis());
                                    facelistInfo_bak.setResultCode(facelistInfo.getResultCode());
                                    facelistInfo_bak.setEngineItems(facelistInfo.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId, facelistInfo_bak);
                                } else {
                                    FaceLibBean facelistInfo_new = new FaceLibBean();
                                    facelistInfo_new.setCurOptTime(System.currentTimeMillis());
                                    facelistInfo_new.setResultCode(facelistInfo.getResultCode());
                                    facelistInfo_new.setEngineItems(facelistInfo.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId, facelistInfo_new);
                                }
                            }
                        } else {
                            // An empty reply only shows a toast here and leaves any cached entry
                            // in place, whereas AIFaceLibConfigFragment removes it.
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_ly1:
                // Opens whether or not the cache has an entry; the config screen then shows empty
                // labels.
                getMyParentFragment().creatFaceConfigFragment();
                break;
            case R.id.facelib_ly2:
                // Requires a cached entry, so this toast shows until a non-empty fetch has
                // arrived.
                if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                } else {
                    getMyParentFragment().creatFaceInfo2Fragment();
                }
                break;
            case R.id.facelib_ly3:
                // Same cache check as the info row.
                if (DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId) == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                } else {
                    getMyParentFragment().creatFaceUploadFragment();
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
