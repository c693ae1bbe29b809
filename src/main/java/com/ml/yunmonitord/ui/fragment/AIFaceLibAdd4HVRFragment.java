/*
 * Lets the user create a new face library on an HVR device by entering a name and choosing one of
 * three types, then sends the add request through the parent DeviceAIFragment. The name comes back
 * through editChange2 and the type through editChange. The add button validates the name, maps the
 * type label to a number, and calls addAIFaceLib with what-code 65893. On a success reply,
 * handleMessage requests the library list with 65892; when a non-empty list arrives, it stores the
 * list in the static per-device map, tells the parent to refresh, and leaves this screen. The
 * fragment registers with LiveDataBusController in initCreat and unregisters in onDestroyView.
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

public class AIFaceLibAdd4HVRFragment extends BaseFragment<DeviceAIFragment>
        implements View.OnClickListener {

    public static final String TAG = "AIFaceLibAdd4HVRFragment";
    Gson gson = new Gson();

    @BindView(R.id.facelib_add_back)
    ImageView mBackView;
    @BindView(R.id.facelib_add_selectall)
    TextView mSelectTextView;
    @BindView(R.id.facelib_add_lv)
    ListView mListView;

    @BindView(R.id.facelib_add_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_add_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_add_ly2)
    LinearLayout mFaceLibTypeLayout;
    @BindView(R.id.facelib_add_tv2)
    TextView mFaceLibTypeTextView;
    @BindView(R.id.facelib_add_add)
    TextView mAddTextView;

    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    List<String> mLibList = new ArrayList<>();
    /**
     * Holds the three type labels in a fixed order; the add button compares the selected label
     * against the first two to pick the numeric type.
     */
    List<String> mTypeList = new ArrayList<>();
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();
    boolean mSelectAllFlag = false;
    int mCurPos = 0;
    /**
     * Empty until init reads the device id from the parent; it keys the shared face-library map.
     */
    String mCurDeviceId = "";

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_add4hvr_layout;
    }

    /**
     * Both cases act only on a non-null msg.obj, and false is returned in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Performs the same cache update as the menu screen, under the same lock on the static
            // map, then refreshes the parent and leaves this screen; a null or empty list only
            // shows a toast and the screen stays open.
            case 65892:
                if (msg.obj != null) {
                    FaceLibBean faceLibBean = (FaceLibBean) msg.obj;
                    if (faceLibBean == null || faceLibBean.getEngineItems() == null) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    } else {
                        if (faceLibBean.getEngineItems().size() == 0) {
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                        } else {
                            synchronized (DeviceAIFragment.mFaceLibListMap) {
                                FaceLibBean curFaceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                                if (curFaceLibBean != null) {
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
                            getMyParentFragment().refreshLib();
                            // Calls the activity's back handling only when flagLeftClick() returns
                            // false, and only after the new list has been cached.
                            if (!flagLeftClick()) {
                                mActivity.onBackPressed();
                            }
                        }
                    }
                }
                break;
            // Reply to the add request. Code 0 shows a success toast and fetches the list again
            // with 65892, so the cache update and exit happen in the case above. Code 31 gets its
            // own message, and any other code or a null result gets a generic error, leaving the
            // screen open for another try.
            case 65893:
                if (msg.obj != null) {
                    ResultBean resultBean = (ResultBean) msg.obj;
                    if (resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.face_lib_string9)
                                        + AApplication.getInstance().getString(R.string.success));
                        getMyParentFragment().getAIFaceLib(65892, 0, 100);
                    } else {
                        if (resultBean != null && resultBean.getCode() == 31) {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string51));
                        } else {
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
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
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibTypeLayout.setOnClickListener(this);
        mSelectTextView.setOnClickListener(this);
        mAddTextView.setOnClickListener(this);

        // Starts in the select-all state: the flag is true and the label is set to no_select_all.
        mSelectAllFlag = true;
        mSelectTextView.setText(getString(R.string.no_select_all));

        // Cleared first so a repeated init does not append a second copy of the three labels.
        mTypeList.clear();
        mTypeList.add(getString(R.string.face_lib_string12));
        mTypeList.add(getString(R.string.face_lib_string13));
        mTypeList.add(getString(R.string.face_lib_string38));
        // The first label is the default, so an untouched type field maps to type 1 when adding.
        mFaceLibTypeTextView.setText(getString(R.string.face_lib_string12));

    }

    @Override
    public void initCreat() {
        // Registration happens before init and is undone in onDestroyView, so the two calls must
        // stay paired.
        LiveDataBusController.getInstance().addRegister(TAG, AIFaceLibAdd4HVRFragment.this, null);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facelib_add_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_add_ly1:
                // id_select 2 is the value editChange2 checks before writing the name field.
                chooseEditFragment(getString(R.string.face_lib_string5), mFaceLibNameTextView.getText().toString().trim(), 2);
                break;
            case R.id.facelib_add_ly2:
                // The clicked view's id is handed to the dialog as its type argument.
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string6), mTypeList);
                break;
            case R.id.facelib_add_add:
                // Every add request from this screen sends an empty link list.
                List<FaceLibLinkBean> mLinkList = new ArrayList<>();
                String faceLibName = mFaceLibNameTextView.getText().toString().trim();
                // Name checks run in order: empty, containing a space as judged by
                // Utils.containSpace, then longer than 20 characters; the first failure shows a
                // toast and returns without sending a request.
                if (TextUtils.isEmpty(faceLibName)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string5) + getString(R.string.can_not_empty));
                    return;
                }
                if (Utils.containSpace(faceLibName)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string36));
                    return;
                }
                // A 20-character name passes, and a 21-character name is rejected.
                if (faceLibName.length() > 20) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string5) + getString(R.string.face_lib_string33));
                    return;
                }
                // Maps the label to a type number: face_lib_string12 gives 1, face_lib_string13
                // gives 2, and any other text, including face_lib_string38, gives 4. Changing the
                // label text set in init changes this result.
                int type = mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string12)) ? 1 : mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string13)) ?
                        2 : 4;
                // Sends what-code 65893, the code handleMessage treats as the add reply.
                getMyParentFragment().addAIFaceLib(65893, faceLibName, type, 1, mLinkList);
                break;
        }

    }

    /**
     * The dialog is created once and then reused; if it is already showing, the call returns
     * without re-initializing it.
     */
    private void chooseChannelFragment(int type, String titile, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            return;
        }
        mChannelEncodeSetDialogFragment.initData(type, titile, list);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }

    private void chooseEditFragment(String title, String tips, int id_select) {
        // Builds a new dialog on every call; initData receives the current name as tips, together
        // with id_select.
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            return;
        }
        mSureCancleEditDialogFragment.initData(title, tips, id_select, "", "", 0);
        mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
    }

    /**
     * Writes content into the type label without checking id_select; the add button turns that
     * label into a number only when it is clicked.
     */
    public void editChange(String content, int id_select) {
        mFaceLibTypeTextView.setText(content);
    }

    /**
     * Only id_select 2, the value chooseEditFragment is called with for the name row, updates the
     * name.
     */
    public void editChange2(String content, int id_select) {
        if (id_select == 2) {
            mFaceLibNameTextView.setText(content);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unregisters after the base teardown, matching the registration made in initCreat.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, AIFaceLibAdd4HVRFragment.this, null);
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Pass-through override that adds no behavior.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
