/*
 * Screen for creating an AI face library on a device: the user enters a name, picks one of three
 * library types and chooses which channels to link, each with a similarity value. Edits go through
 * child dialogs whose results come back through editChange (type) and editChange2 (name or
 * similarity, chosen by its temp code). The add button checks the name and asks the parent
 * DeviceAIFragment to send a request tagged 65893. handleMessage handles that reply by issuing a
 * library query tagged 65892. On that reply it stores the returned list in the parent's static
 * per-device map, refreshes the parent and normally leaves the screen. init reads the parent's
 * device info and wires listeners, so it needs the views bound and the parent attached.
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
import com.ml.yunmonitord.adapter.FaceChannelAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.Face2Channel;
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

/**
 * AI人脸库添加界面
 */
public class AIFaceLibAddFragment extends BaseFragment<DeviceAIFragment>
        implements View.OnClickListener {

    /**
     * Key under which this fragment registers with LiveDataBusController; onDestroyView removes
     * the registration with the same key.
     */
    public static final String TAG = "AIFaceLibAddFragment";


    @BindView(R.id.facelib_add_back)
    ImageView mBackView;
    @BindView(R.id.facelib_add_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_add_ly2)
    LinearLayout mFaceLibTypeLayout;
    @BindView(R.id.facelib_add_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_add_tv2)
    TextView mFaceLibTypeTextView;
    @BindView(R.id.facelib_add_selectall)
    TextView mSelectTextView;
    @BindView(R.id.facelib_add_add)
    TextView mAddTextView;
    @BindView(R.id.facelib_add_lv)
    ListView mListView;

    /**
     * Created once and then reused for the type picker; see chooseChannelFragment.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Replaced by a new instance on every chooseEditFragment call.
     */
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;

    Gson gson = new Gson();

    List<String> mLibList = new ArrayList<>();
    List<String> mTypeList = new ArrayList<>();

    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();

    /**
     * One slot per channel, filled with 128 zeros in init; in the device-type-0 branch only slots
     * equal to 1 become rows.
     */
    ArrayList<Integer> mChannelLists = new ArrayList<>();

    /**
     * Rows shown by mFaceChannelAdapter; the select-all toggle and editChange2 change this list in
     * place and then update the adapter.
     */
    List<Face2Channel> mFace2ChannelList = new ArrayList<>();
    FaceChannelAdapter mFaceChannelAdapter = null;
    /**
     * True when every row is checked; the label then offers deselecting instead of selecting.
     */
    boolean mSelectAllFlag = false;

    /**
     * Index of the row whose similarity is being edited; the adapter click sets it and editChange2
     * case 1 reads it.
     */
    int mCurPos = 0;

    /**
     * Key into DeviceAIFragment.mFaceLibListMap for this device; set in init.
     */
    String mCurDeviceId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_add_layout;
    }

    /**
     * 刷新数据
     */
    @Override
    public boolean handleMessage(Message msg) {
        ResultBean resultBean = null;
        switch (msg.what) {
            // Reply to the library query: a non-empty item list is merged into the shared map, an
            // empty list shows face_lib_string35, and a null bean or item list shows a data error.
            case 65892:
                if (msg.obj != null) {
                    FaceLibBean mAIFaceLibBean = (FaceLibBean) msg.obj;
                    if (mAIFaceLibBean != null && mAIFaceLibBean.getEngineItems() != null) {
                        if (mAIFaceLibBean.getEngineItems().size() != 0) {
                            // Holding the map's lock makes the get and the following replace or
                            // put one step with respect to other code that locks the same map.
                            synchronized (DeviceAIFragment.mFaceLibListMap) {
                                FaceLibBean mAITemp = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                                // An existing entry is updated with the current time, result code
                                // and items; otherwise a new entry is created for this device id.
                                if (mAITemp != null) {
                                    mAITemp.setCurOptTime(System.currentTimeMillis());
                                    mAITemp.setResultCode(mAIFaceLibBean.getResultCode());
                                    mAITemp.setEngineItems(mAIFaceLibBean.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId, mAITemp);
                                } else {
                                    mAITemp = new FaceLibBean();
                                    mAITemp.setCurOptTime(System.currentTimeMillis());
                                    mAITemp.setResultCode(mAIFaceLibBean.getResultCode());
                                    mAITemp.setEngineItems(mAIFaceLibBean.getEngineItems());
                                    DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId, mAITemp);
                                }
                            }

                            // The parent redraws from the map just updated; the screen is closed
                            // only when flagLeftClick returns false.
                            getMyParentFragment().refreshLib();
                            if (!flagLeftClick()) {
                                mActivity.onBackPressed();
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string35));
                        }
                    }
                    else {
                        ToastUtils.getToastUtils().showToast(
                                mActivity,  getString(R.string.data_error));
                    }
                }
                break;
            // Reply to the add request sent from onClick; only result code 0 counts as success.
            case 65893:
                if (msg.obj != null) {
                    resultBean = (ResultBean) msg.obj;
                    if (resultBean != null && resultBean.getCode() == 0) {
                        // On success the query tagged 65892 with arguments 0 and 100 is issued, so
                        // its reply lands in the case above and finishes the flow.
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string9)
                                + AApplication.getInstance().getString(R.string.success));
                        //重新刷新人脸库
                        getMyParentFragment().getAIFaceLib(65892, 0, 100);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(),
                                AApplication.getInstance().getString(R.string.http_error_code_1001));
                    }
                }
                break;
        }
        return false;
    }


    public void init() {
        // The device id taken here is the key that handleMessage later uses for the shared map.
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibTypeLayout.setOnClickListener(this);
        mSelectTextView.setOnClickListener(this);
        mAddTextView.setOnClickListener(this);

        // After this loop mChannelLists holds 128 entries, all 0; index i corresponds to channel
        // i+1 in the rows built below.
        for (int i = 0; i < 128; i++) {
            mChannelLists.add(0);
        }
        mFace2ChannelList.clear();
        // Device type 0 builds one row per slot equal to 1, and any other type gets a single row
        // for channel 1; every row starts checked with similarity "80".
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0) {
            for (int i = 0; i < mChannelLists.size(); i++) {
                if (mChannelLists.get(i) == 1) {
                    Face2Channel mC = new Face2Channel();
                    mC.setChannel("" + (i + 1));
                    mC.setCheck(true);
                    mC.setSimilar("80");
                    mFace2ChannelList.add(mC);
                }
            }
        } else {
            Face2Channel mC = new Face2Channel();
            mC.setChannel("1");
            mC.setCheck(true);
            mC.setSimilar("80");
            mFace2ChannelList.add(mC);

        }
        // All rows start checked, so the flag starts true and the label offers deselecting.
        mSelectAllFlag = true;
        mSelectTextView.setText(getString(R.string.no_select_all));
        mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList, 1);
        mListView.setAdapter(mFaceChannelAdapter);
        mFaceChannelAdapter.buttonSetOnclick(new FaceChannelAdapter.ButtonInterface() {
            @Override
            public void onclick(int position, Face2Channel mFace2Channel, int type) {
                if (mFace2Channel == null) return;
                // Remembers the row so that editChange2 case 1 overwrites the right similarity
                // when the dialog returns.
                mCurPos = position;
                chooseEditFragment(getString(R.string.face_lib_string8), mFace2Channel.getSimilar(), 1);
            }

            @Override
            public void selsectChange() {
                // Recomputes the flag after a row is toggled: it is true only if no row is
                // unchecked, which also holds for an empty list.
                boolean mSelectAll = true;
                for (int i = 0; i < mFace2ChannelList.size(); i++) {
                    if (!mFace2ChannelList.get(i).isCheck()) {
                        mSelectAll = false;
                        break;
                    }
                }
                if (mSelectAll) {
                    mSelectAllFlag = true;
                    mSelectTextView.setText(getString(R.string.no_select_all));
                }
                else {
                    mSelectAllFlag = false;
                    mSelectTextView.setText(getString(R.string.select_all));
                }
            }
        });


        // Three type labels in picker order; the add handler maps the first to type 1, the second
        // to 2, and anything else, including the third, to 0.
        mTypeList.clear();
        mTypeList.add("" + getString(R.string.face_lib_string12));
        mTypeList.add("" + getString(R.string.face_lib_string13));
        mTypeList.add("" + getString(R.string.face_lib_string14));

        // The default type is the first label, which means type 1 unless the user changes it.
        mFaceLibTypeTextView.setText("" + getString(R.string.face_lib_string12));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initCreat() {
        // Registers before init so that replies routed by TAG reach handleMessage.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View view) {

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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.facelib_add_back:
                if(!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_add_ly1:
                chooseEditFragment(getString(R.string.face_lib_string5), mFaceLibNameTextView.getText().toString().trim(), 2);
                break;
            case R.id.facelib_add_ly2:
                chooseChannelFragment(view.getId(), getString(R.string.face_lib_string6), mTypeList);
                break;
            case R.id.facelib_add_selectall:
                // With exactly one row the toggle does nothing.
                if(mFace2ChannelList.size() == 1) break;
               // Sets every row to the opposite of the current flag and swaps the label, then
               // hands the list to the adapter.
               if(mSelectAllFlag){
                    mSelectAllFlag = false;
                    mSelectTextView.setText(getString(R.string.select_all));
                    for(int i = 0; i< mFace2ChannelList.size(); i++){
                        mFace2ChannelList.get(i).setCheck(false);
                    }
                }else{
                    mSelectAllFlag = true;
                    mSelectTextView.setText(getString(R.string.no_select_all));
                    for(int i = 0; i< mFace2ChannelList.size(); i++){
                        mFace2ChannelList.get(i).setCheck(true);
                    }
                }
                mFaceChannelAdapter.refresh(mFace2ChannelList);
                break;
            case R.id.facelib_add_add:

                List<FaceLibLinkBean> mLinkLists = new ArrayList<FaceLibLinkBean>();
                String mName = mFaceLibNameTextView.getText().toString().trim();
                // Name checks run in order: empty, rejected by Utils.containSpace, longer than 20
                // characters. The first failure shows a toast and sends nothing; a 21-character
                // name, for example, fails the third check.
                if (TextUtils.isEmpty(mName)) {
                    ToastUtils.getToastUtils().showToast(
                            mActivity, getString(R.string.face_lib_string5) + getString(R.string.can_not_empty));
                } else if (Utils.containSpace(mName)) {
                    ToastUtils.getToastUtils().showToast(
                            mActivity, getString(R.string.face_lib_string36));
                } else if (mName.length() > 20) {
                    ToastUtils.getToastUtils().showToast(
                            mActivity, getString(R.string.face_lib_string5) + getString(R.string.face_lib_string33));
                } else {
                    // The type comes from comparing the visible label text with the resource
                    // strings, so it depends on what editChange last set.
                    int mType = 0;
                    if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string12))) {
                        mType = 1;
                    } else if (mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string13))) {
                        mType = 2;
                    }

                    // Only checked rows become links. Integer.valueOf parses the stored strings,
                    // so a non-numeric similarity or channel throws NumberFormatException here.
                    // For example, row channel "1" checked with "80" plus an unchecked row gives
                    // one link, ch=1, similarity=80.
                    for (int i = 0; i < mFace2ChannelList.size(); i++) {
                        FaceLibLinkBean mF = new FaceLibLinkBean();
                        if (mFace2ChannelList.get(i).isCheck()) {
                            mF.setSimilarity(Integer.valueOf(mFace2ChannelList.get(i).getSimilar()));
                            mF.setCh(Integer.valueOf(mFace2ChannelList.get(i).getChannel()));
                            mLinkLists.add(mF);
                        }
                    }

                    // The tag 65893 matches the handleMessage case that processes the add result.
                    getMyParentFragment().addAIFaceLib(
                            65893, mName,
                            mType, 1, mLinkLists);

                }

                break;


        }
    }


    private void chooseChannelFragment(int id, String title, List<String> mstrs) {
        // A single dialog instance is kept, and it is shown only when not already showing, so
        // repeated taps do not stack pickers.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, mstrs);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }


    /**
     * Receives the picked type label; temp is ignored.
     */
    public void editChange(String str, int temp) {
        mFaceLibTypeTextView.setText(str);
    }


    /**
     * temp 2 sets the library name; temp 1 sets the similarity of row mCurPos and redraws the
     * list; any other value changes nothing.
     */
    public void editChange2(String str, int temp) {
        switch (temp) {
            case 2:
                mFaceLibNameTextView.setText(str);
                break;
            case 1:
                mFace2ChannelList.get(mCurPos).setSimilar(str);
                mFaceChannelAdapter.notifyDataSetChanged();
                break;
        }


    }


    private void chooseEditFragment(String mtitle, String mstr, int temp) {
        // A new dialog is built on each call and given the title, the current value and temp; the
        // temp values used in this class (1 and 2) match the cases in editChange2.
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(mtitle, mstr, temp, "", "", 0);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }



}
