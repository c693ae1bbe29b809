/*
 * Shows and manages the face libraries of the device selected in the parent DeviceAIFragment. The
 * library list comes from the shared static cache DeviceAIFragment.mFaceLibListMap, keyed by
 * device id. init copies that cache into mLibList and mFaceLibMap and fills the name and type
 * labels from the first entry. Clicks open a name picker, pass add and alter to the parent, or ask
 * for confirmation before selectSure sends a delete request through the parent. Results come back
 * through handleMessage: a list result rewrites the cache entry and runs init again, and a
 * successful delete requests the list again.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AIFaceLibConfig4HVRFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener{
    public static final String TAG = "AIFaceLibConfig4HVRFragment";
    Gson gson = new Gson();

    @BindView(R.id.facelib_config_back)
    ImageView mBackView;
    @BindView(R.id.facelib_config_ly1)
    LinearLayout mFaceLibNameLayout;//选择人脸库名称
    @BindView(R.id.facelib_config_ly2)
    LinearLayout mFaceLibTypeLayout;//选择人脸库类型
    @BindView(R.id.facelib_config_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_config_tv2)
    TextView mFaceLibTypeTextView;
    @BindView(R.id.facelib_config_add)
    RelativeLayout mAddTextView;//添加人脸库
    @BindView(R.id.facelib_config_alter)
    RelativeLayout mAlterTextView;//修改人脸库
    @BindView(R.id.facelib_config_delete)
    RelativeLayout mDeleteTextView;//移除人脸库
    @BindView(R.id.facelib_config_lv)
    ListView mListView;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    /**
     * Library names in list order, used as the picker's choices; index 0 is the one shown after
     * init.
     */
    List<String> mLibList = new ArrayList<>();

    /**
     * Set by init from the parent's device info and used by handleMessage as the key into the
     * shared cache.
     */
    String mCurDeviceId = "";
    /**
     * Maps each library name to a copy holding only its name, type and linked channels; a repeated
     * name overwrites the earlier entry here while mLibList keeps both.
     */
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_config4hvr_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initCreat() {
        // Builds the screen from whatever the cache already holds; a fresh list only arrives later
        // through handleMessage.
        init();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65892: {//获取人脸库
                if (msg.obj == null) {
                    return false;
                }
                FaceLibBean bean = (FaceLibBean) msg.obj;
                if (bean != null && bean.getEngineItems() != null) {
                    if (bean.getEngineItems().size() != 0){
                        // Locking the shared map keeps this get-then-replace or put step from
                        // interleaving with other code that locks the same map; an existing bean
                        // is updated in place, so anyone holding it sees the new items and time.
                        synchronized (DeviceAIFragment.mFaceLibListMap) {
                            FaceLibBean bean1 = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                            if (bean1 != null){
                                bean1.setCurOptTime(System.currentTimeMillis());
                                bean1.setResultCode(bean.getResultCode());
                                bean1.setEngineItems(bean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId, bean1);
                            }else {
                                FaceLibBean bean2 = new FaceLibBean();
                                bean2.setCurOptTime(System.currentTimeMillis());
                                bean2.setResultCode(bean.getResultCode());
                                bean2.setEngineItems(bean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId, bean2);
                            }
                        }
                        init();
                    }else {
                        synchronized (DeviceAIFragment.mFaceLibListMap) {
                            DeviceAIFragment.mFaceLibListMap.remove(mCurDeviceId);
                        }
                        init();
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.face_lib_string35));
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.data_error));
                }
            }
            break;
            case 65910: {//删除人脸库
                if (msg.obj == null) {
                    return false;
                }
                ResultBean bean = (ResultBean) msg.obj;
                if (bean != null && bean.getStatus() == 1) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.face_lib_string11) +
                                    AApplication.getInstance().getString(R.string.success));
                    // After a successful delete the list is fetched again with the code handled
                    // above, which refreshes the cache and the labels.
                    getMyParentFragment().getAIFaceLib(65892, 0, 100);
                }else{
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                            AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
            }
            break;
            default: {
              return false;
            }
        }
        return false;
    }


    public void init(){
        // Must run after the views are bound because it sets their listeners; repeated calls
        // rebuild rather than append, since both collections are cleared before refilling.
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mAddTextView.setOnClickListener(this);
        mAlterTextView.setOnClickListener(this);
        mDeleteTextView.setOnClickListener(this);

        FaceLibBean bean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        if (bean != null){
            mFaceLibMap.clear();
            mLibList.clear();
            // Items without a target name are skipped: for names A, empty, B the result is
            // mLibList [A, B] with two map entries.
            List<FaceLibBean.EngineItemsBean> mLibMap = bean.getEngineItems();
            if (mLibMap != null && mLibMap.size() > 0) {
                for (int i = 0; i < mLibMap.size(); i++) {
                    FaceLibBean.EngineItemsBean itemsBean = new FaceLibBean.EngineItemsBean();
                    if (!TextUtils.isEmpty(mLibMap.get(i).getTargetName())){
                        itemsBean.setTargetName(mLibMap.get(i).getTargetName());
                        if (mLibMap.get(i).getTargetType() != null){
                            itemsBean.setTargetType(mLibMap.get(i).getTargetType());
                        }
                        if (mLibMap.get(i).getLinkChList() != null){
                            itemsBean.setLinkChList(mLibMap.get(i).getLinkChList());
                        }
                        mFaceLibMap.put(mLibMap.get(i).getTargetName(), itemsBean);
                        mLibList.add(mLibMap.get(i).getTargetName());
                    }
                }
            }
            // With no named libraries the labels keep their previous text, unlike the no-cache
            // branch below, which blanks them.
            if (mLibList == null || mLibList.size() <= 0) {
                return;
            }
            mFaceLibNameTextView.setText(mLibList.get(0));

            if (mFaceLibMap.get(mLibList.get(0)).getTargetType() != null){
                int type = mFaceLibMap.get(mLibList.get(0)).getTargetType();
                // Types 1 and 2 each have their own label; any other non-null type shows
                // face_lib_string38, and a null type leaves the label empty.
                if (type == 1){
                    mFaceLibTypeTextView.setText(getString(R.string.face_lib_string12));
                }else if (type == 2){
                    mFaceLibTypeTextView.setText(getString(R.string.face_lib_string13));
                }else {
                    mFaceLibTypeTextView.setText(getString(R.string.face_lib_string38));
                }
            }else {
                mFaceLibTypeTextView.setText("");
            }
        }else {
            mFaceLibMap.clear();
            mLibList.clear();
            mFaceLibNameTextView.setText("");
            mFaceLibTypeTextView.setText("");
        }

    }

    /**
     * Shows the chosen library name and its type with the same mapping as init; current must be a
     * key of mFaceLibMap, because its entry is read without a null check.
     */
    public void editChange(String current, int code) {
        mFaceLibNameTextView.setText(current);
        if (mFaceLibMap.get(current).getTargetType() != null){
            int type = mFaceLibMap.get(current).getTargetType();
            if (type == 1){
                mFaceLibTypeTextView.setText(getString(R.string.face_lib_string12));
            }else if (type == 2){
                mFaceLibTypeTextView.setText(getString(R.string.face_lib_string13));
            }else {
                mFaceLibTypeTextView.setText(getString(R.string.face_lib_string38));
            }
        }else {
            mFaceLibTypeTextView.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_config_back: {
                // When flagLeftClick returns true, the back press is skipped.
                if (flagLeftClick()) {
                    return;
                }
                mActivity.onBackPressed();
            }
            break;
            case R.id.facelib_config_ly1: {
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string5), mLibList);
            }
            break;
            case R.id.facelib_config_add: {
                getMyParentFragment().creatFaceAdd4HVRFragment();
            }
            break;
            case R.id.facelib_config_alter: {
                // Passes the name currently shown, trimmed; it is empty when no library is shown.
                getMyParentFragment().creatFaceAlter4HVRFragment(mFaceLibNameTextView.getText().toString().trim());
            }
            break;
            case R.id.facelib_config_delete: {
                // There is nothing to delete when no name is shown; otherwise deletion waits for
                // the confirm dialog, which is given this view id so that selectSure can check it.
                if (TextUtils.isEmpty(mFaceLibNameTextView.getText().toString())){
                    return;
                }
                CreatDialog(R.id.facelib_config_delete,getString(R.string.face_lib_string29));
            }
            break;
            default:
                break;
        }
    }

    /**
     * 选择人脸库
     */
    private void chooseChannelFragment(int resId, String title, List<String> list) {
        // One picker dialog is created lazily and reused; if it is already showing, the call does
        // nothing, so a double tap cannot show it twice.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        boolean isShow = FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment);
        if (isShow == false) {
            mChannelEncodeSetDialogFragment.initData(resId, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    private void CreatDialog(int userResId, String content) {
        // A new confirm dialog is made each time; userResId tells the confirmed action apart.
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content,userResId);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    public void selectSure(int userResId) {
        // Only the delete id triggers an action; the request holds just the name shown in the
        // label, and its result arrives in handleMessage as code 65910.
        if (userResId == R.id.facelib_config_delete) {
            List<String> delList = new ArrayList<>();
            delList.add(mFaceLibNameTextView.getText().toString());
            getMyParentFragment().deleteAIFaceLib(65910,delList,1);
        }
    }


}
