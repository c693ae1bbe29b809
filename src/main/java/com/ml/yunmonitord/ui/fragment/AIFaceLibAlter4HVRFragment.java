/*
 * Edits the name and type of one face library on the device the parent DeviceAIFragment is
 * showing. init copies the cached library list for that device from
 * DeviceAIFragment.mFaceLibListMap into mFaceLibMap and mLibList, then fills the name and type
 * views for mCurLib, so setCurLib must be called before initCreat. The name row opens an edit
 * dialog, and editChange2 writes a returned name into the name view; the type row opens a choice
 * dialog over mTypeList, and editChange writes a returned label into the type view. The submit
 * button checks the name, maps the type label to a code and asks the parent to alter the library
 * under message 65909. handleMessage then requests a fresh list under 65892, stores it back in the
 * shared cache, refreshes the parent and leaves the screen.
 */
package com.ml.yunmonitord.ui.fragment;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FaceLibLinkBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AIFaceLibAlter4HVRFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener{

    public static final String TAG = "AIFaceLibAlter4HVRFragment";

    @BindView(R.id.facelib_alter_back)
    ImageView mBackView;

    @BindView(R.id.facelib_alter_tv1)
    TextView mFaceLibNameTextView;

    @BindView(R.id.facelib_alter_tv2)
    TextView mFaceLibTypeTextView;

    @BindView(R.id.facelib_alter_alter)
    TextView mAlterTextView;

    @BindView(R.id.facelib_alter_ly1)
    LinearLayout mFaceLibNameLayout;

    @BindView(R.id.facelib_alter_ly2)
    LinearLayout mFaceLibTypeLayout;

    @BindView(R.id.facelib_alter_lv)
    ListView mListView;

    /**
     * Name of the library being edited, sent as the old name on submit. When the cached list has
     * entries, init reads mFaceLibMap.get(mCurLib) without a null check, so it must be one of the
     * non-empty names in that list.
     */
    String mCurLib;

    @BindView(R.id.facelib_alter_selectall)
    TextView mSelectTextView;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    Gson gson = new Gson();
    /**
     * Non-empty library names in cache order; a name that appears twice is added twice here.
     */
    List<String> mLibList = new ArrayList<>();
    /**
     * The three type labels in the order the choice dialog shows them; submit turns the first into
     * code 1, the second into 2 and anything else into 4.
     */
    List<String> mTypeList = new ArrayList<>();
    /**
     * Copies of the cached entries keyed by target name; for a duplicate name the later entry
     * replaces the earlier one.
     */
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();
    boolean mSelectAllFlag = false;
    int mCurPos = 0;
    String mCurDeviceId = "";//当前设备ID

    public String getCurLib() {
        return mCurLib;
    }

    public void setCurLib(String curLib) {
        mCurLib = curLib;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_alter4hvr_layout;
    }

    @Override
    public void initCreat() {
        // Pairs with removeRegister in onDestroyView, under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    public void init() {
        // The device id is the key into the shared cache, both here and when handleMessage stores
        // a refreshed list.
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibTypeLayout.setOnClickListener(this);
        mSelectTextView.setOnClickListener(this);
        mAlterTextView.setOnClickListener(this);

        // Null when nothing is cached for this device; the else branch then empties both
        // collections and blanks the name and type views.
        FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        if (faceLibBean != null) {
            mFaceLibMap.clear();
            mLibList.clear();
            List<FaceLibBean.EngineItemsBean> engineItems = faceLibBean.getEngineItems();
            if (engineItems != null && engineItems.size() > 0) {
                for (int i = 0; i < engineItems.size(); i++) {
                    // Each entry is copied into a new bean holding only name, type and link list.
                    // Entries with an empty name are skipped because the name is the map key, so
                    // items "A", "", "B" give mLibList [A, B].
                    FaceLibBean.EngineItemsBean engineItemsBean = new FaceLibBean.EngineItemsBean();
                    if (!TextUtils.isEmpty(engineItems.get(i).getTargetName())) {
                        engineItemsBean.setTargetName(engineItems.get(i).getTargetName());
                        if (engineItems.get(i).getTargetType() != null)
                            engineItemsBean.setTargetType(engineItems.get(i).getTargetType());

                        if (engineItems.get(i).getLinkChList() != null)
                            engineItemsBean.setLinkChList(engineItems.get(i).getLinkChList());

                        mFaceLibMap.put(engineItems.get(i).getTargetName(), engineItemsBean);
                        mLibList.add(engineItems.get(i).getTargetName());
                    }
                }
            }

            // mLibList is created at construction and never set to null, so in effect only the
            // size is tested; an empty list leaves the views untouched.
            if (mLibList != null && mLibList.size() > 0) {
                mFaceLibNameTextView.setText(mCurLib);
                String type = "";
                // Code 1 and code 2 get their own labels and any other code gets the third, so a
                // type of 3 shows face_lib_string38; a null type leaves the view empty.
                if (mFaceLibMap.get(mCurLib).getTargetType() != null) {
                    int targetType = mFaceLibMap.get(mCurLib).getTargetType();
                    if (targetType == 1) {
                        type = getString(R.string.face_lib_string12);
                    } else if (targetType == 2) {
                        type = getString(R.string.face_lib_string13);
                    } else {
                        type = getString(R.string.face_lib_string38);
                    }
                }
                mFaceLibTypeTextView.setText(type);
            }
        } else {
            mFaceLibMap.clear();
            mLibList.clear();
            mFaceLibNameTextView.setText("");
            mFaceLibTypeTextView.setText("");
        }

        // Cleared before refilling so a second init does not add the labels twice.
        mTypeList.clear();
        mTypeList.add(getString(R.string.face_lib_string12));
        mTypeList.add(getString(R.string.face_lib_string13));
        mTypeList.add(getString(R.string.face_lib_string38));
    }

    /**
     * One dialog instance is reused and only shown when it is not already showing, so a quick
     * second tap does not stack another. choose carries the clicked row's view id.
     */
    private void chooseChannelFragment(int choose, String title, List<String> titleList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(choose, title, titleList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Opens the name editor prefilled with name. Type 2 matches the branch in editChange2 that
     * writes the name view.
     */
    private void chooseEditFragment(String title, String name, int type) {
        // A fresh dialog is built on every call, unlike the channel dialog above.
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData( title,  name,  type, "", "", 0);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    @Override
    public void onSingleClick(View v) {

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        ToastUtils toastUtils = null;
        Activity mActivity = null;
        String toastMsg="";
        switch (view.getId()) {
            case R.id.facelib_alter_back:
                if(!flagLeftClick()){
                    this.mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_alter_ly1:
                chooseEditFragment( getString(R.string.face_lib_string5), mFaceLibNameTextView.getText().toString().trim(),2);
                break;
            case R.id.facelib_alter_ly2:
                chooseChannelFragment(view.getId(), getString(R.string.face_lib_string6), mTypeList);
                break;
            case R.id.facelib_alter_alter:
                // Stays empty; it is passed as the link list in the alter request.
                ArrayList<FaceLibLinkBean> libs = new ArrayList<>();
                String libName = mFaceLibNameTextView.getText().toString().trim();
                // Checks run in order: empty, then any whitespace, then longer than 20 characters.
                // The first that fails picks the toast, so "ab c" is rejected for the space before
                // its length is looked at. Only a name that passes all three is sent.
                if (TextUtils.isEmpty(libName)) {
                    toastUtils = ToastUtils.getToastUtils();
                    mActivity = this.mActivity;
                    toastMsg=getString(R.string.face_lib_string5) + getString(R.string.can_not_empty);
                } else if (Utils.containSpace(libName)) {
                    toastUtils = ToastUtils.getToastUtils();
                    mActivity = this.mActivity;
                    toastMsg = getString(R.string.face_lib_string36);
                } else if (libName.length() > 20) {
                    toastUtils = ToastUtils.getToastUtils();
                    mActivity = this.mActivity;
                    toastMsg = getString(R.string.face_lib_string5) + getString(R.string.face_lib_string33);
                } else {
                    // 1 and 2 for the first two type entries, 4 otherwise
                    int type = 4;
                    if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string12))) {
                        type = 1;
                    } else if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string13))) {
                        type = 2;
                    }
                    // The result comes back to handleMessage under 65909. mCurLib is the current
                    // name and libName the new one, which may be the same.
                    getMyParentFragment().alterAIFaceLib(65909, mCurLib, libName, type, 1, libs);
                }
                // toastUtils is set only by a failing check, so a sent request shows no toast
                // here.
                if(toastUtils!=null){
                    toastUtils.showToast(mActivity, toastMsg);
                }
                break;
        }
    }

    /**
     * type is ignored; whatever content arrives becomes the type label, which submit later
     * compares against the known labels.
     */
    public void editChange(String content, int type) {
        mFaceLibTypeTextView.setText(content);
    }

    /**
     * Only choose 2 changes anything; choose 1 is accepted and ignored.
     */
    public void editChange2(String content, int choose) {
        switch (choose) {
            case 1:
                break;
            case 2:
                mFaceLibNameTextView.setText(content);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops messages from reaching this fragment once its views are gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        ToastUtils toastUtils = null;
        ContextWrapper mActivity = null;
        String toastMsg="";
        switch (msg.what) {
            // On status 1, a toast through the application context reports success, a fresh list
            // is requested under 65892, and the method returns before the shared toast step below.
            case 65909://alterAIFaceLib result
                Object obj = msg.obj;
                if (obj == null)
                    break;
                ResultBean bean = (ResultBean) obj;
                if (bean != null) {
                    if (bean.getStatus() == 1) {//成功
                        toastUtils = ToastUtils.getToastUtils();
                        toastUtils.showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string10) + AApplication.getInstance().getString(R.string.success));
                        getMyParentFragment().getAIFaceLib(65892, 0, 100);
                        return false;
                    } else if (bean.getStatus() == 0) {
                        ArrayList<FaceLibLinkBean> libs = new ArrayList<>();
                        String libName = mFaceLibNameTextView.getText().toString().trim();
                        if (TextUtils.isEmpty(libName)) {
                            toastUtils = ToastUtils.getToastUtils();
                            mActivity = this.mActivity;
                            toastMsg=getString(R.string.face_lib_string5) + getString(R.string.can_not_empty);
                        } else if (Utils.containSpace(libName)) {
                            toastUtils = ToastUtils.getToastUtils();
                            mActivity = this.mActivity;
                            toastMsg = getString(R.string.face_lib_string36);
                        } else if (libName.length() > 20) {
                            toastUtils = ToastUtils.getToastUtils();
                            mActivity = this.mActivity;
                            toastMsg = getString(R.string.face_lib_string5) + getString(R.string.face_lib_string33);
                        } else {
                            int type = 4;
                            if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string12))) {
                                type = 1;
                            } else if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string13))) {
                                type = 2;
                            }
                            toastUtils = ToastUtils.getToastUtils();
                            mActivity = AApplication.getInstance();
                            toastMsg = AApplication.getInstance().getString(R.string.http_error_code_1001);
                        }
                    } else {
                        toastUtils = ToastUtils.getToastUtils();
                        mActivity = AApplication.getInstance();
                        toastMsg=AApplication.getInstance().getString(R.string.http_error_code_1001);
                    }
                    if(toastUtils!=null){
                        toastUtils.showToast(mActivity, toastMsg);
                    }
                }
                break;
            // Handles the list requested after a successful alter.
            case 65892://getAIFaceLib result
                Object faceLibObj = msg.obj;
                if (faceLibObj == null)
                    break;
                FaceLibBean getbean = (FaceLibBean) faceLibObj;
                if (getbean != null && getbean.getEngineItems() != null) {
                    // An empty list leaves the cache and screen as they are and shows
                    // face_lib_string35.
                    if (getbean.getEngineItems().size() == 0) {
                        toastUtils = ToastUtils.getToastUtils();
                        mActivity = this.mActivity;
                        toastMsg=getString(R.string.face_lib_string35);
                    } else {
                        // Locks the shared map so the get followed by replace or put runs as one
                        // step against other code that locks the same map. An existing entry is
                        // updated in place; otherwise a new bean is built and stored under this
                        // device.
                        synchronized (DeviceAIFragment.mFaceLibListMap) {
                            FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                            if (faceLibBean != null) {
                                faceLibBean.setCurOptTime(System.currentTimeMillis());//记录每次数据更新时间
                                faceLibBean.setResultCode(getbean.getResultCode());
                                faceLibBean.setEngineItems(getbean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId,faceLibBean);
                            } else {
                                faceLibBean = new FaceLibBean();
                                faceLibBean.setCurOptTime(System.currentTimeMillis());//记录每次数据更新时间
                                faceLibBean.setResultCode(getbean.getResultCode());
                                faceLibBean.setEngineItems(getbean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId,faceLibBean);
                            }
                        }
                        // After the cache is stored, the parent reloads its libraries and this
                        // screen closes; the break skips the toast step.
                        getMyParentFragment().refreshLib();
                        if(!flagLeftClick()){
                            this.mActivity.onBackPressed();
                        }
                        break;
                    }
                } else {
                    toastUtils = ToastUtils.getToastUtils();
                    mActivity = this.mActivity;
                    toastMsg=getString(R.string.data_error);
                }
                if(toastUtils!=null){
                    toastUtils.showToast(mActivity, toastMsg);
                }
                break;
        }
        // Every path reaching here returns false, as does the early return for status 1.
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
