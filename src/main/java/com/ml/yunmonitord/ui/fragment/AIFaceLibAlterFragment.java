/*
 * Edits one face library of the device shown by the parent DeviceAIFragment. init copies that
 * device's cached library list from the shared DeviceAIFragment.mFaceLibListMap and shows the
 * library named by mCurLib, which setCurLib must set before initCreat runs init. It then builds
 * the channel rows, taking each row's check state and similarity from the library's JSON link
 * list. Clicks open edit and chooser dialogs, and editChange and editChange2 write edited values
 * back into the screen. The alter button checks the name and sends the edit through the parent
 * with code 65895, and handleMessage reloads the list under code 65892 into the shared map.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIFaceLibAlterFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {
    public static final String TAG = "AIFaceLibAlterFragment";
    @BindView(R.id.facelib_alter_back)
    ImageView mBackView;
    @BindView(R.id.facelib_alter_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_alter_ly2)
    LinearLayout mFaceLibTypeLayout;
    @BindView(R.id.facelib_alter_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_alter_tv2)
    TextView mFaceLibTypeTextView;
    @BindView(R.id.facelib_alter_selectall)
    TextView mSelectTextView;
    @BindView(R.id.facelib_alter_alter)
    TextView mAlterTextView;
    @BindView(R.id.facelib_alter_lv)
    ListView mListView;

    /**
     * Name of the library being edited: the lookup key into mFaceLibMap and the old name passed to
     * alterAIFaceLib.
     */
    String mCurLib;
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    Gson gson = new Gson();
    List<String> mLibList = new ArrayList<>();
    List<String> mTypeList = new ArrayList<>();
    /**
     * Copies of the device's libraries keyed by target name, filled by init.
     */
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();
    /**
     * One flag per channel (128 after init), where index i stands for channel i+1.
     */
    ArrayList<Integer> mChannelLists  = new ArrayList<>();
    /**
     * Rows backing mFaceChannelAdapter; edits to check state and similarity are made on these
     * objects and later read back by the alter button.
     */
    List<Face2Channel> mFace2ChannelList  = new ArrayList<>();
    FaceChannelAdapter mFaceChannelAdapter = null;
    /**
     * True when every row is checked and the label offers to deselect, so the next select-all
     * click clears all rows.
     */
    boolean mSelectAllFlag = false;
    /**
     * Row whose similarity is being edited; set by the adapter's button callback and read by
     * editChange2 with position 1.
     */
    int mCurPos =0;
    /**
     * Key for this device in DeviceAIFragment.mFaceLibListMap.
     */
    String mCurDeviceId = "";
    /**
     * Always returns false, for handled codes as well as for unknown ones.
     */
    @Override
    public boolean handleMessage(Message msg) {
        ResultBean mResultBean;
        FaceLibBean faceLibBean;

        int code = msg.what;
        String name;
        switch (code) {
            // result of altering the face library
            case 65895:
                // A null payload is ignored without a toast.
                if (msg.obj == null) {
                    return false;
                }
                mResultBean = (ResultBean) msg.obj;
                // Result code 0 means success; any other code, or a null bean, shows the generic
                // error toast.
                if (mResultBean != null && mResultBean.getCode() == 0) {
                    name =AApplication.getInstance().getString(R.string.face_lib_string10)+AApplication.getInstance().getString(R.string.success);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), name);
                    // Asks the parent for the library list with code 65892, which is the case
                    // handled just below.
                    getMyParentFragment().getAIFaceLib(65892, 0, 100);
                } else {
                    name = AApplication.getInstance().getString(R.string.http_error_code_1001);
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), name);
                }
                break;
            // refreshed face library list
            case 65892:
                if (msg.obj == null) {
                    return false;
                }
                faceLibBean = (FaceLibBean) msg.obj;
                if(faceLibBean!=null&&faceLibBean.getEngineItems()!=null) {
                    if(faceLibBean.getEngineItems().size()!=0) {

                        // Locks the shared map so that this get followed by replace or put runs as
                        // one step against other code that locks the same map.
                        synchronized (DeviceAIFragment.mFaceLibListMap) {
                            FaceLibBean faceLibBean1 = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
                            // An existing entry is updated in place, so any of its other fields
                            // stay as they were; only the time, result code and items change.
                            if (faceLibBean1 != null) {
                                faceLibBean1.setCurOptTime(System.currentTimeMillis());
                                faceLibBean1.setResultCode(faceLibBean.getResultCode());
                                faceLibBean1.setEngineItems(faceLibBean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.replace(mCurDeviceId, faceLibBean1);
                            } else {
                                faceLibBean1 = new FaceLibBean();
                                faceLibBean1.setCurOptTime(System.currentTimeMillis());
                                faceLibBean1.setResultCode(faceLibBean.getResultCode());
                                faceLibBean1.setEngineItems(faceLibBean.getEngineItems());
                                DeviceAIFragment.mFaceLibListMap.put(mCurDeviceId, faceLibBean1);
                            }
                        }
                        // The parent refreshes only after the shared map holds the new list.
                        getMyParentFragment().refreshLib();
                        if (!flagLeftClick()) {
                            mActivity.onBackPressed();
                        }
                    }else {
                        name = getString(R.string.face_lib_string35);
                        ToastUtils.getToastUtils().showToast(mActivity, name);
                    }

                }else {
                    name = getString(R.string.data_error);
                    ToastUtils.getToastUtils().showToast(mActivity, name);

                }
                break;

            default:
                return false;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_alter_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must run after setCurLib when the cached list has entries, because the lookups below expect
     * mCurLib to be a key of mFaceLibMap.
     */
    public void init() {
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        mBackView.setOnClickListener(this);
        mFaceLibNameLayout.setOnClickListener(this);
        mFaceLibTypeLayout.setOnClickListener(this);
        mSelectTextView.setOnClickListener(this);
        mAlterTextView.setOnClickListener(this);
        // Calling init again adds another 128 entries, because the list is not cleared first.
        for(int i = 0; i<128; i++){
            mChannelLists.add(0);
        }
        mFace2ChannelList.clear();
        // For device type 0, rows come from mChannelLists entries equal to 1, numbered index+1
        // (index 4 gives channel "5"); any other type gets a single row for channel "1".
        if(getMyParentFragment().getDeviceInfoBean().getDeviceType()==0) {
            for (int i = 0; i < mChannelLists.size(); i++) {
                if(mChannelLists.get(i)==1){
                    Face2Channel bean = new Face2Channel();
                    bean.setChannel(""+(i+1));
                    bean.setCheck(false);
                    bean.setSimilar("0");
                    mFace2ChannelList.add(bean);
                }
            }
        }else {
            Face2Channel bean = new Face2Channel();
            bean.setChannel("1");
            bean.setCheck(false);
            bean.setSimilar("0");
            mFace2ChannelList.add(bean);
        }
        FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        if(faceLibBean!=null){
            mFaceLibMap.clear();
            mLibList.clear();
            List<FaceLibBean.EngineItemsBean> engineItems = faceLibBean.getEngineItems();
            if(engineItems!=null&&engineItems.size()>0) {
                // Items with an empty target name are skipped; for duplicate names the map keeps
                // the last copy while mLibList holds each one.
                for(int i=0 ; i<engineItems.size(); i++){
                    FaceLibBean.EngineItemsBean faceLib = new FaceLibBean.EngineItemsBean();
                    if(!TextUtils.isEmpty(engineItems.get(i).getTargetName())){
                        faceLib.setTargetName(engineItems.get(i).getTargetName());
                        if( engineItems.get(i).getTargetType()!=null){
                            faceLib.setTargetType(engineItems.get(i).getTargetType());
                        }
                        if(engineItems.get(i).getLinkChList()!=null){
                            faceLib.setLinkChList(engineItems.get(i).getLinkChList());
                        }
                        mFaceLibMap.put(engineItems.get(i).getTargetName(),faceLib);

                        mLibList.add(engineItems.get(i).getTargetName());
                    }

                }
            }
            if(mLibList!=null&&mLibList.size()>0) {
                mFaceLibNameTextView.setText(mCurLib);
                String name = "";
                // Type 1 and 2 map to their own labels and any other value to face_lib_string14; a
                // null type leaves the label empty.
                if(mFaceLibMap.get(mCurLib).getTargetType() !=null){
                    int type = mFaceLibMap.get(mCurLib).getTargetType();
                    if(type==1){
                        name = getString(R.string.face_lib_string12);
                    }else if(type==2){
                        name = getString(R.string.face_lib_string13);
                    }else {
                        name = getString(R.string.face_lib_string14);
                    }
                }

                mFaceLibTypeTextView.setText(name);
                List<FaceLibLinkBean> faceLibLinkBeans = new ArrayList<>();
                String linkChList = mFaceLibMap.get(mCurLib).getLinkChList();
                try {
                    // A null link list is parsed as an empty array, so no row gets checked.
                    JSONArray jsonArray = new JSONArray(linkChList == null ? "[]" : linkChList);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        FaceLibLinkBean chan = new FaceLibLinkBean();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        chan.setCh(jsonObject.getInt("Ch"));
                        chan.setSimilarity(jsonObject.getInt("Similarity"));
                        faceLibLinkBeans.add(chan);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(faceLibLinkBeans.size()>0){
                    for(int i = 0; i < mFace2ChannelList.size(); i++){
                        for(int j = 0; j < faceLibLinkBeans.size(); j++){
                            // Rows match links by channel text, so a link with Ch 3 checks row "3"
                            // and copies its Similarity into that row.
                            if(mFace2ChannelList.get(i).getChannel().equals(""+faceLibLinkBeans.get(j).getCh())){
                                mFace2ChannelList.get(i).setCheck(true);
                                mFace2ChannelList.get(i).setSimilar(""+faceLibLinkBeans.get(j).getSimilarity());
                            }
                        }
                    }
                }
                // Starts in the select-all state with the deselect label, whether or not every row
                // was checked.
                mSelectAllFlag =true;
                mSelectTextView.setText(getString(R.string.no_select_all));
                mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList,1);
                mListView.setAdapter(mFaceChannelAdapter);
            }else {
                mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList,1);
                mListView.setAdapter(mFaceChannelAdapter);
            }
        }else {
            mFaceLibMap.clear();
            mLibList.clear();
            mFaceLibNameTextView.setText("");
            mFaceLibTypeTextView.setText("");
            mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList,1);
            mListView.setAdapter(mFaceChannelAdapter);
        }
        // The adapter created in each branch above is the one these callbacks are attached to.
        mFaceChannelAdapter.buttonSetOnclick(new FaceChannelAdapter.ButtonInterface() {
            @Override
            public void onclick(final int position, Face2Channel mItems, int type) {
                if(mItems==null){
                    return;
                }
                // Remembers the row, then opens the edit dialog with position code 1, the code
                // editChange2 uses for similarity.
                mCurPos = position;
                chooseEditFragment(getString(R.string.face_lib_string8),mItems.getSimilar(),1);
            }

            @Override
            public void selsectChange() {
                // Recomputes the select-all flag after each check change: true only when every row
                // is checked, which includes an empty row list.
                boolean allChance =true;
                for(int i =0; i <mFace2ChannelList.size(); i++){
                    if(!mFace2ChannelList.get(i).isCheck()){
                        allChance = false;
                        break;
                    }
                }
                if(allChance){
                    mSelectAllFlag = true;
                    mSelectTextView.setText(getString(R.string.no_select_all));
                }else {
                    mSelectAllFlag = false;
                    mSelectTextView.setText(getString(R.string.select_all));
                }
            }


        });


        // Order matches type codes 1, 2 and then the fallback label used in init and the alter
        // button.
        mTypeList.clear();
        mTypeList.add(getString(R.string.face_lib_string12));
        mTypeList.add(getString(R.string.face_lib_string13));
        mTypeList.add(getString(R.string.face_lib_string14));
    }


    private void chooseEditFragment(String title, String content, int position) {
        // A new dialog is made on every call, unlike the channel chooser, which is created once
        // and reused.
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            // The position code (1 for similarity, 2 for name) matches the cases in editChange2.
            mSureCancleEditDialogFragment.initData(title, content,position,"","",0);
            mSureCancleEditDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
        }
    }

    private void chooseChannelFragment(int type, String name, List<String> mList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            // The clicked view's id is passed as the chooser's type.
            mChannelEncodeSetDialogFragment.initData(type, name,mList);
           mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.facelib_alter_back) {
            if (!flagLeftClick()) {
                mActivity.onBackPressed();
            }
        }  else if (id == R.id.facelib_alter_ly1) {
            chooseEditFragment( getString(R.string.face_lib_string5), mFaceLibNameTextView.getText().toString().trim(),2);
        } else if (id == R.id.facelib_alter_ly2) {
            chooseChannelFragment(view.getId(),getString(R.string.face_lib_string6),mTypeList);
        }else if (id == R.id.facelib_alter_selectall) {
            // With a single row, select-all does nothing.
            if(mFace2ChannelList.size()==1){
                return;
            }
            if(mSelectAllFlag){
                mSelectAllFlag = false;
                mSelectTextView.setText(getString(R.string.select_all));
                for(int i=0;i <mFace2ChannelList.size(); i++){
                    mFace2ChannelList.get(i).setCheck(false);
                }
            }else {
                mSelectAllFlag = true;
                mSelectTextView.setText(getString(R.string.no_select_all));
                for(int i=0;i <mFace2ChannelList.size(); i++){
                    mFace2ChannelList.get(i).setCheck(true);
                }
            }
            // Both branches change the shared row objects before the adapter is refreshed.
            mFaceChannelAdapter.refresh(mFace2ChannelList);
        } else if (id == R.id.facelib_alter_alter) {
            List<FaceLibLinkBean> mListLink = new ArrayList<>();
            // The name is trimmed before the checks, so leading and trailing spaces never cause
            // the space rejection.
            String name = mFaceLibNameTextView.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string5)+getString(R.string.can_not_empty));
                return;
            }
            if(Utils.containSpace(name)){
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string36));
                return;
            }
            // Names longer than 20 characters are rejected; a name of exactly 20 is accepted.
            if(name.length()>20){
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.face_lib_string5)+getString(R.string.face_lib_string33));
                return;
            }
            // map the selected type text to its type code
            int mType =0;
            if(mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string12))){
                mType = 1;
            }
            if(mFaceLibTypeTextView.getText().toString().equals(getString(R.string.face_lib_string13))){
                mType = 2;
            }

            // Only checked rows become links, and their similarity and channel text must parse as
            // integers for Integer.valueOf.
            for(int j = 0; j <mFace2ChannelList.size(); j++){
                FaceLibLinkBean linkBean =new FaceLibLinkBean();
                if(mFace2ChannelList.get(j).isCheck()){
                    linkBean.setSimilarity( Integer.valueOf(mFace2ChannelList.get(j).getSimilar()));
                    linkBean.setCh( Integer.valueOf(mFace2ChannelList.get(j).getChannel()));
                    mListLink.add(linkBean);
                }
            }
            // Sends mCurLib as the old name, the edited name, the type code, 1 and the links, with
            // code 65895, which is the result case in handleMessage.
            getMyParentFragment().alterAIFaceLib(65895,mCurLib,name,mType,1,mListLink);
        }

    }

    /**
     * Sets only the type label; position is not used.
     */
    public void editChange(String name,int position) {
        mFaceLibTypeTextView.setText(name);
    }

    public String getCurLib() {
        return mCurLib;
    }

    public void setCurLib(String curLib) {
        mCurLib = curLib;
    }
    /**
     * Position 1 writes the similarity into the row remembered in mCurPos; position 2 replaces the
     * name label; other codes change nothing.
     */
    public void editChange2(String name,int position) {
        if(position==1){
            mFace2ChannelList.get(mCurPos).setSimilar(name);
            mFaceChannelAdapter.notifyDataSetChanged();
        }else if(position==2){
            mFaceLibNameTextView.setText(name);
        }

    }

    @Override
    public void initCreat() {
        // Registers under TAG before init; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, AIFaceLibAlterFragment.this, null);
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,AIFaceLibAlterFragment.this,null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void onSingleClick(View view) {

    }
}
