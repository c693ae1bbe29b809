/*
 * Shows one device's face libraries from the shared cache DeviceAIFragment.mFaceLibListMap: the
 * selected library's name, its type label, and a channel list whose rows are checked with a
 * similarity value when the library's link list names that channel. init builds the channel rows
 * and a name-keyed copy of the libraries, then binds the adapter, and it runs again whenever a
 * 65892 fetch result updates or clears the cache. editChange re-marks the same row objects for
 * another library name and refreshes the adapter. Add and alter hand off to the parent fragment,
 * while delete asks for confirmation, sends a 65896 request, and on success refetches with 65892.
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

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.FaceChannelAdapter;
import com.ml.yunmonitord.model.Face2Channel;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.FaceLibLinkBean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: ai人像库 配置
 */
public class AIFaceLibConfigFragment extends BaseFragment<DeviceAIFragment> implements View.OnClickListener {
    public static final String TAG = "AIFaceLibConfigFragment";

    /**
     * These view fields are filled by AIFaceLibConfigFragment_ViewBinding from the layout ids and
     * are set back to null when it unbinds.
     */
    @BindView(R.id.facelib_config_back)
    ImageView mBackView;
    @BindView(R.id.facelib_config_ly1)
    LinearLayout mFaceLibNameLayout;
    @BindView(R.id.facelib_config_ly2)
    LinearLayout mFaceLibTypeLayout;
    @BindView(R.id.facelib_config_tv1)
    TextView mFaceLibNameTextView;
    @BindView(R.id.facelib_config_tv2)
    TextView mFaceLibTypeTextView;
    @BindView(R.id.facelib_config_add)
    RelativeLayout mAddTextView;
    @BindView(R.id.facelib_config_alter)
    RelativeLayout mAlterTextView;
    @BindView(R.id.facelib_config_delete)
    RelativeLayout mDeleteTextView;
    @BindView(R.id.facelib_config_lv)
    ListView mListView;

    /**
     * Created on first use and then reused, so the library chooser is a single dialog instance.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    Gson gson = new Gson();
    /**
     * Library names in the order the cache lists them, with empty names skipped; index 0 is the
     * one shown after init, and the whole list feeds the chooser.
     */
    List<String> mLibList = new ArrayList<>();
    /**
     * Taken from the parent's device at each init and used as the key into the shared cache.
     */
    String mCurDeviceId = "";
    /**
     * Copies of each library keyed by name; if a name repeats, the later entry wins here while
     * mLibList holds the name twice.
     */
    ConcurrentHashMap<String, FaceLibBean.EngineItemsBean> mFaceLibMap = new ConcurrentHashMap<>();

    /**
     * One slot per channel, 128 in all, where a slot holding 1 marks a channel to list as a row.
     */
    ArrayList<Integer> mChannelLists = new ArrayList<>();
    /**
     * Row objects shared with mFaceChannelAdapter, so editChange changes them in place and then
     * only needs to refresh.
     */
    List<Face2Channel> mFace2ChannelList = new ArrayList<>();

    FaceChannelAdapter mFaceChannelAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_facelib_config_layout;
    }

    /**
     * Rebuilds the whole screen from the cache; it can run repeatedly because every list and map
     * it fills is cleared before being filled.
     */
    public void init() {
        mCurDeviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        //左边按钮
        mBackView.setOnClickListener(this);
        //人物库
        mFaceLibNameLayout.setOnClickListener(this);
        //添加
        mAddTextView.setOnClickListener(this);
        //修改
        mAlterTextView.setOnClickListener(this);
        //删除
        mDeleteTextView.setOnClickListener(this);

        //初始化通道列表
        mChannelLists.clear();
        for (int j = 0; j < 128; j++) {
            mChannelLists.add(0);
        }

        //加载角色对应通道列表
        mFace2ChannelList.clear();
        // Device type 0 gets one row per slot set to 1, and any other type gets a single row for
        // channel 1.
        if (getMyParentFragment().getDeviceInfoBean().getDeviceType() == 0) {
            for (int j = 0; j < mChannelLists.size(); j++) {
                if (1 == mChannelLists.get(j)) {
                    Face2Channel ch = new Face2Channel();
                    // Rows use 1-based channel text, e.g. slot 0 becomes "1", which is what each
                    // link entry's Ch is compared against as a string.
                    ch.setChannel(((j + 1) + ""));
                    ch.setCheck(false);
                    ch.setSimilar("0");
                    mFace2ChannelList.add(ch);
                }
            }
        } else {
            Face2Channel ch = new Face2Channel();
            ch.setChannel("1");
            ch.setCheck(false);
            ch.setSimilar("0");
            mFace2ChannelList.add(ch);
        }

        // Libraries come only from the cache filled by handleMessage or by the library menu
        // screen; nothing is fetched here.
        FaceLibBean faceLibBean = DeviceAIFragment.mFaceLibListMap.get(mCurDeviceId);
        if (faceLibBean != null) {
            //清除数据
            mFaceLibMap.clear();
            mLibList.clear();
            //人像库列表
            List<FaceLibBean.EngineItemsBean> facelibs = faceLibBean.getEngineItems();
            if (null != facelibs && facelibs.size() > 0) {
                for (int i = 0; i < facelibs.size(); i++) {
                    // Each library is copied field by field, a null type or link list is left
                    // unset, and items with an empty name are dropped entirely.
                    FaceLibBean.EngineItemsBean faceLibInfo = new FaceLibBean.EngineItemsBean();
                    if (!TextUtils.isEmpty(facelibs.get(i).getTargetName())) {
                        faceLibInfo.setTargetName(facelibs.get(i).getTargetName());
                        if (null != facelibs.get(i).getTargetType()) {
                            faceLibInfo.setTargetType(facelibs.get(i).getTargetType());
                        }
                        if (null != facelibs.get(i).getLinkChList()) {
                            faceLibInfo.setLinkChList(facelibs.get(i).getLinkChList());
                        }
                        //人像库
                        mFaceLibMap.put(facelibs.get(i).getTargetName(), faceLibInfo);
                        mLibList.add(facelibs.get(i).getTargetName());
                    }
                }
            }

            // With no named library, init returns before binding an adapter, so the list keeps
            // whatever adapter it already had.
            if (mLibList != null && mLibList.size() > 0) {
                //人物名称
                mFaceLibNameTextView.setText(mLibList.get(0));
                //人物类型
                String targetType = "";
                // Type label: 1 and 2 each map to their own string, any other number to a third
                // string, and a null type leaves the label empty.
                if (null != mFaceLibMap.get(mLibList.get(0)).getTargetType()) {
                    int targetTypeVlaue = mFaceLibMap.get(mLibList.get(0)).getTargetType();
                    switch (targetTypeVlaue) {
                        case 1:
                            targetType = getString(R.string.face_lib_string12);
                            break;
                        case 2:
                            targetType = getString(R.string.face_lib_string13);
                            break;
                        default:
                            targetType = getString(R.string.face_lib_string14);
                            break;
                    }
                }
                mFaceLibTypeTextView.setText(targetType);
                //通道列表、相似度
                List<FaceLibLinkBean> chNumList = new ArrayList<FaceLibLinkBean>();
                String LinkChList = mFaceLibMap.get(mLibList.get(0)).getLinkChList();
                try {
                    // A null link list parses as an empty array; each entry needs integer Ch and
                    // Similarity fields, and a bad entry stops parsing while the entries read
                    // before it are kept.
                    JSONArray array = new JSONArray(LinkChList == null ? "[]" : LinkChList);
                    for (int j = 0; j < array.length(); j++) {
                        FaceLibLinkBean fl = new FaceLibLinkBean();
                        JSONObject jsonObject = array.getJSONObject(j);
                        fl.setCh(jsonObject.getInt("Ch"));
                        fl.setSimilarity(jsonObject.getInt("Similarity"));
                        chNumList.add(fl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (chNumList.size() > 0) {
                    for (int n = 0; n < mFace2ChannelList.size(); n++) {
                        for (int j = 0; j < chNumList.size(); j++) {
                            // Example: a link list [{"Ch":2,"Similarity":80}] checks the row for
                            // channel "2" and sets its similarity to "80", while rows with no
                            // match stay unchecked at "0".
                            if (mFace2ChannelList.get(n).getChannel().equals("" + chNumList.get(j).getCh())) {
                                mFace2ChannelList.get(n).setCheck(true);
                                mFace2ChannelList.get(n).setSimilar("" + chNumList.get(j).getSimilarity());
                            }
                        }
                    }
                }

                // A new adapter is made on every init so that it holds the freshly filled rows.
                mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList, 0);
            } else {
                return;
            }
        } else {
            //人像库
            mFaceLibMap.clear();
            mLibList.clear();
            //人物名称
            mFaceLibNameTextView.setText("");
            //人物类型
            mFaceLibTypeTextView.setText("");
            mFaceChannelAdapter = new FaceChannelAdapter(AApplication.getInstance(), mFace2ChannelList, 0);
        }

        // Binding here also replaces any adapter left from an earlier init.
        mListView.setAdapter(mFaceChannelAdapter);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message codes are the first argument passed to getAIFaceLib and deleteAIFaceLib, so each
        // reply lands in the matching case.
        switch (message.what) {
            //获取人像库配置信息
            case 65892:
                // This is the result of the library fetch. An empty list drops the cached entry,
                // so the screen shows no library, and a toast says so.
                if (message.obj != null) {
                    FaceLibBean facelistInfo = (FaceLibBean) message.obj;
                    if (facelistInfo != null && facelistInfo.getEngineItems() != null) {
                        if (facelistInfo.getEngineItems().size() != 0) {
                            // The map itself is the lock, as in AIFaceLibFragment; an existing
                            // bean is updated in place with a new timestamp, which
                            // AIFaceLibFragment uses for its three-minute freshness check.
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
                            // Re-render from the updated cache.
                            init();
                        } else {
                            synchronized (DeviceAIFragment.mFaceLibListMap) {
                                DeviceAIFragment.mFaceLibListMap.remove(mCurDeviceId);
                            }
                            init();
                            ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.face_lib_string35));
                        }
                    } else {
                        // A reply with no item list at all counts as a data error and leaves the
                        // cache untouched.
                        ToastUtils.getToastUtils().showToast(mActivity,getString(R.string.data_error));
                    }
                }
                break;
            //设置人像库配置信息
            case 65896:
                if (message.obj != null) {
                    // Result of a set or delete request, where code 0 means success.
                    ResultBean resultBean = (ResultBean) message.obj;
                    if (resultBean != null && resultBean.getCode() == 0) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.face_lib_string11) + AApplication.getInstance().getString(R.string.success));
                        // Refetch the library list; the reply arrives as 65892 and reruns init, so
                        // the change shows on screen.
                        getMyParentFragment().getAIFaceLib(65892, 0, 100);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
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
            case R.id.facelib_config_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.facelib_config_ly1:
                // The chooser lists mLibList and carries this layout id, so its pick can be told
                // apart from other choosers.
                chooseChannelFragment(v.getId(), getString(R.string.face_lib_string5), mLibList);
                break;
            case R.id.facelib_config_add:
                getMyParentFragment().creatFaceAddFragment();
                break;
            case R.id.facelib_config_alter:
                // Passes the shown name, trimmed, which is empty when no library is shown.
                getMyParentFragment().creatFaceAlterFragment(mFaceLibNameTextView.getText().toString().trim());
                break;
            case R.id.facelib_config_delete:
                // Nothing to delete when no library name is shown.
                if (TextUtils.isEmpty(mFaceLibNameTextView.getText().toString()))
                    break;
                // The confirmation dialog carries this id, which selectSure switches on.
                CreatDialog(R.id.facelib_config_delete, getString(R.string.face_lib_string29));
                break;
        }
    }

    /**
     * Shows the list chooser for the given layout id and title, reusing one dialog instance.
     */
    private void chooseChannelFragment(int layoutId, String title, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skipped while the dialog is already showing, so a double tap does not show it twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(layoutId, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Switches the display to the library named userName, which must be a key of mFaceLibMap;
     * index is not read. It needs mFaceChannelAdapter to have been created by an earlier init.
     */
    public void editChange(String userName, int index) {
        mFaceLibNameTextView.setText(userName);
        String faceLibType = "";
        if (null != mFaceLibMap.get(userName).getTargetType()) {
            int faceLibTypeValue = mFaceLibMap.get(userName).getTargetType();
            switch (faceLibTypeValue) {
                case 1:
                    faceLibType = getString(R.string.face_lib_string12);
                    break;
                case 2:
                    faceLibType = getString(R.string.face_lib_string13);
                    break;
                default:
                    faceLibType = getString(R.string.face_lib_string14);
                    break;
            }
        }
        mFaceLibTypeTextView.setText(faceLibType);
        //通道列表、相似度
        List<FaceLibLinkBean> chNumList = new ArrayList<FaceLibLinkBean>();
        String LinkChList = mFaceLibMap.get(userName).getLinkChList();
        try {
            JSONArray array = new JSONArray(LinkChList);
            for (int j = 0; j < array.length(); j++) {
                FaceLibLinkBean fl = new FaceLibLinkBean();
                JSONObject jsonObject = array.getJSONObject(j);
                fl.setCh(jsonObject.getInt("Ch"));
                fl.setSimilarity(jsonObject.getInt("Similarity"));
                chNumList.add(fl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chNumList.size() > 0) {
            for (int n = 0; n < mFace2ChannelList.size(); n++) {
                // Every row is reset before matching, so checks and similarity values from the
                // previous library do not carry over.
                mFace2ChannelList.get(n).setCheck(false);
                mFace2ChannelList.get(n).setSimilar("0");
                for (int j = 0; j < chNumList.size(); j++) {
                    if (mFace2ChannelList.get(n).getChannel().equals("" + chNumList.get(j).getCh())) {
                        mFace2ChannelList.get(n).setCheck(true);
                        mFace2ChannelList.get(n).setSimilar("" + chNumList.get(j).getSimilarity());
                    }
                }
            }
        } else {
            // No link entries: clear the check and similarity on every row.
            for (int n = 0; n < mFace2ChannelList.size(); n++) {
                mFace2ChannelList.get(n).setCheck(false);
                mFace2ChannelList.get(n).setSimilar("0");
            }
        }
        mFaceChannelAdapter.refresh(mFace2ChannelList);
    }

    /**
     * A new confirmation dialog is made each time, tagged with number so the answer can be told
     * apart by id.
     */
    private void CreatDialog(int number, String content) {
        SureCancleDialogFragment mAlarmFragment = new SureCancleDialogFragment();
        mAlarmFragment.initContent(content, number);
        mAlarmFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Deletes the shown library by sending its name as a one-element list; the reply comes back as
     * 65896 in handleMessage.
     */
    public void selectSure(int number) {
        switch (number) {
            case R.id.facelib_config_delete:
                List<String> chNumList = new ArrayList<>();
                chNumList.add(mFaceLibNameTextView.getText().toString());
                getMyParentFragment().deleteAIFaceLib(65896, chNumList, 1);
                break;
        }
    }

}
