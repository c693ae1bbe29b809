/*
 * Shows a device's AI settings as a list of rows and opens the matching settings fragment in one
 * shared child container when a row is tapped. On creation it builds the rows, registers with the
 * live data bus and, if device info is present, asks the presenter for the device's smart
 * abilities. The reply arrives in handleMessage and fills mAbilityList, which decides whether the
 * person and e-bike rows open on a single-channel device. Child fragments are created lazily, kept
 * in fields and reused, and each is added only if it is not already attached. The public get/set
 * methods check the presenter and user id, then forward requests to the presenter, some with the
 * device's channel count and some as JSON text sent through transData. setI8HDeviceInfo must be
 * called before initCreat, because building the rows reads the device serial number.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceAIAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AudioBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.EbikeParam;
import com.ml.yunmonitord.model.FaceLibBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VideoPersonBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.presenter.I8HDeviceAIFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Handles its own row taps through DeviceAIAdapter.OnItemClick, so the adapter's callback ends in
 * OnItemViewClick below.
 */
public class DeviceAI4DirectFragment extends BasePresenterFragment<I8HDeviceAIFragmentPresenter> implements DeviceAIAdapter.OnItemClick {
    public static final String TAG = "DeviceAI4DirectFragment";
    @BindView(R.id.device_ai_layout_back)
    ImageView deviceAiLayoutBack;
    @BindView(R.id.device_ai_layout_save)
    TextView deviceAiLayoutSave;
    @BindView(R.id.device_ai_layout_rl)
    RecyclerView deviceAiLayoutRl;
    DeviceAIAdapter deviceAIAdapter;
    I8HDeviceInfo mI8HDeviceInfo;
    private DeviceInfoBean deviceInfoBean;

    /**
     * Operator id copied from the device info in initCreat. It stays 0 when no device info was
     * set, and every wrapper that takes a user id returns early on 0.
     */
    long mUserId = 0;
    /**
     * Static, so one map is shared by every instance of this fragment and lives longer than any
     * single instance.
     */
    public static ConcurrentHashMap<String, FaceLibBean> mFaceLibListMap = new ConcurrentHashMap<String, FaceLibBean>();
    @Override
    public I8HDeviceAIFragmentPresenter creatPersenter() {
        return new I8HDeviceAIFragmentPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_ai_layout;
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Only the back arrow is handled here. flagLeftClick gets the first chance to consume the tap
     * before the activity's back handling runs.
     */
    @Override
    public void onSingleClick(View view) {
        if (view.getId() == R.id.device_ai_layout_back) {
            if (flagLeftClick()) {
                return;
            }
            mActivity.onBackPressed();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog cases cast mActivity to HomeAcitivty, so this fragment must be hosted
        // by that activity. msg.arg1 carries the request code that the dialog is keyed by.
        switch (msg.what) {
            // 显示加载框
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
            }
            break;
            // 关闭加载框
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            }
            break;
            // 智能能力查询结果
            case 20494:

                // Closes the dialog opened for this request by sending the close case to itself,
                // with arg1 set to this message's what (20494), so the matching dialog is
                // cancelled.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 == 1 leaves mAbilityList unchanged, so a failed query keeps it null and the
                // person and e-bike rows show the "not supported" toast on single-channel devices.
                if (msg.arg1 != 1) {
                    I8HReplayRequsetBean setValueReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The result data is cast unchecked to a list of ability names such as
                    // "DetectPerson", "Humanoid" or "EBike", which OnItemViewClick matches
                    // exactly.
                    mAbilityList = (List<String>) setValueReplayRequsetBean.getResultData();
                }
                break;
        }
        // Always returns false, including for message codes this switch does not handle.
        return false;
    }

    @Override
    public void initCreat() {
        // Registered under TAG, and onDestroyView removes the same TAG registration, so the two
        // calls must stay paired.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        //初始化ui界面
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceAiLayoutRl.setLayoutManager(linearLayoutManager);
        deviceAIAdapter = new DeviceAIAdapter();
        deviceAiLayoutRl.setAdapter(deviceAIAdapter);
        deviceAIAdapter.setListener(this);
        deviceAiLayoutBack.setOnClickListener(this);
        // Runs before the null check below and reads mI8HDeviceInfo, so device info is needed here
        // already.
        initItemData();
        if (null != mI8HDeviceInfo) {
            mUserId = mI8HDeviceInfo.getOperator();
            // Queries channel 1 under request code 20494, and that same code is the case
            // handleMessage uses for the reply. Changing one code without the other leaves
            // mAbilityList unset.
            getSmartAbility(mUserId, 1, 20494);
        }
    }

    /**
     * Builds the row list from resource array entries 0 and 2, plus a video-hide row only for
     * e-bike serial numbers. For example, a non-e-bike device gets two rows with item types 592
     * and 596.
     */
    private void initItemData() {
        String[] strings = mActivity.getResources().getStringArray(R.array.device_ai_array);
        ArrayList<TitleItemBean> arrayList = new ArrayList<>();
        arrayList.add(creatTitleBean(strings[0], 0));
        arrayList.add(creatTitleBean(strings[2], 1));
        if(Utils.isEbike(mI8HDeviceInfo.getSerialNo())){
            arrayList.add(creatTitleBean(getString(R.string.videohide_string1), 2));
        }

        deviceAIAdapter.setData(arrayList);

    }

    /**
     * Picks the item type by comparing the label text with the resource entries in order, so a
     * label equal to an earlier entry gets that entry's type. A label that matches nothing gets
     * the empty init() form.
     */
    private TitleItemBean creatTitleBean(String string, int position) {
        TitleItemBean titleItemBean = new TitleItemBean();
        int itemType;
        if (mActivity.getResources().getStringArray(R.array.device_ai_array)[0].equals(string)) {
            itemType = 592;
            titleItemBean.init(string, R.mipmap.arrow_right_gray, itemType);
        } else if (mActivity.getResources().getStringArray(R.array.device_ai_array)[1].equals(string)) {
            itemType = 593;
            titleItemBean.init(string, R.mipmap.arrow_right_gray, itemType);
        } else if (mActivity.getResources().getStringArray(R.array.device_ai_array)[2].equals(string)) {
            itemType = 596;
            titleItemBean.init(string, R.mipmap.arrow_right_gray, itemType);
        }else if(getString(R.string.videohide_string1).equals(string)){  //视频遮挡
            itemType = 560;
            titleItemBean.init(string, R.mipmap.arrow_right_gray, itemType);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        boolean showPop = false;
        switch (titleItemBean.getItemType()) {
            case 592:
                // Devices with any channel count other than 1 skip the ability check and open the
                // person screen at once. Only single-channel devices depend on the ability query
                // result.
                if (mI8HDeviceInfo.getChanNum() != 1) {
                    creatI8HPersonFragment();
                    return;
                }
                if (null != mAbilityList && mAbilityList.size() > 0) {
                    for (int i = 0; i < mAbilityList.size(); i++) {
                        // Either ability name is enough. On a single-channel device, e-bike
                        // serials then get the video-person screen and all others get the person
                        // settings screen.
                        if (mAbilityList.get(i).equals("DetectPerson") || mAbilityList.get(i).equals("Humanoid")) {
                            showPop = true;
                            break;
                        }
                    }
                }
                if (showPop) {
                    if(Utils.isEbike(mI8HDeviceInfo.getSerialNo())){
                        creatAIVideoPersonFragment();
                    }else {
                        creatI8HPersonFragment();
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.not_support_this_feature));
                }

                break;
            case 596:
                // The permission check comes before the channel test, so without permission
                // neither multi-channel nor single-channel devices open the e-bike screen.
                if (!I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    return;
                }
               if (mI8HDeviceInfo.getChanNum() != 1) {
                    creatEbikeFragment();
                    return;
                }

                if (null != mAbilityList && mAbilityList.size() > 0) {
                    for (int i = 0; i < mAbilityList.size(); i++) {
                        // For single-channel devices the e-bike screen opens only when the
                        // reported abilities include exactly "EBike". A null or empty list falls
                        // through to the toast.
                        if (mAbilityList.get(i).equals("EBike")) {
                            showPop = true;
                            break;
                        }
                    }
                }
                if (showPop) {
                    creatEbikeFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.not_support_this_feature));
                }
                break;
                case 560:
                    // The video-hide row opens only on single-channel devices, and other channel
                    // counts get no feedback. The row itself is only added for e-bike serials.
                    if(mI8HDeviceInfo.getChanNum()==1) {
                        creatVideoHideFragment();
                    }
                break;
            default:
                break;

        }

    }
    /**
     * Reuses one instance. User id and device info are handed over only when the fragment is not
     * yet attached, so a call while it is showing changes nothing.
     */
    private void creatEbikeFragment() {
        if (aiEbikeSet4DirectFragment == null) {
            aiEbikeSet4DirectFragment = new AIEbikeSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeSet4DirectFragment)) {
            aiEbikeSet4DirectFragment.setUserId(mUserId);
            aiEbikeSet4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiEbikeSet4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeSet4DirectFragment");
        }
    }
    /**
     * Unlike the other creators, this one passes no device info or user id to the child before
     * adding it.
     */
    private void creatAIVideoPersonFragment() {
        if (aiVideoPersonFragment == null) {
            aiVideoPersonFragment = new AIVideoPerson4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonFragment)) {
            addFragment(aiVideoPersonFragment, R.id.device_ai_layout_fl, "AIVideoPerson4DirectFragment");
        }
    }

    private void creatI8HPersonFragment() {
        if (aiPersonSet4DirectFragment == null) {
            aiPersonSet4DirectFragment = new AIPersonSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonSet4DirectFragment)) {
            aiPersonSet4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonSet4DirectFragment, R.id.device_ai_layout_fl, "AIPersonSet4DirectFragment");
        }
    }

    private void creatVideoHideFragment() {
        if (aiVideoHide4DirectFragment == null) {
            aiVideoHide4DirectFragment = new AIVideoHide4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoHide4DirectFragment)) {
            aiVideoHide4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiVideoHide4DirectFragment, R.id.device_ai_layout_fl, "AIVideoHide4DirectFragment");
        }
    }

    /**
     * Pops whatever child occupies device_ai_layout_fl and reports the back press as consumed.
     * With no child it returns false so the host can handle back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (null != getFragment(R.id.device_ai_layout_fl)) {
            removeFragment(R.id.device_ai_layout_fl);
            return true;
        }
        return false;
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
        // Unregisters after the base class tears down the view, which mirrors the registration
        // made in initCreat.
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }


    /**
     * Goes through the presenter so the dialog is shown by handleMessage case 65592, with msgWhat
     * as the dialog key. Without a presenter nothing is shown.
     */
    public void showProgressBar(int msgWhat) {
        if (null != mPersenter) {
            mPersenter.MessageToView(Message.obtain(null, 65592, msgWhat, 0));
        }
    }

    /**
     * Counterpart of showProgressBar. The same msgWhat must be passed so case 65593 cancels the
     * dialog opened under that code.
     */
    public void dissProgressBar(int msgWhat) {
        if (null != mPersenter) {
            mPersenter.MessageToView(Message.obtain(null, 65593, msgWhat, 0));
        }
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * Returns an empty string instead of null when either the device bean or its property bean is
     * missing.
     */
    public String getDeviceType() {
        if (null != deviceInfoBean && null != deviceInfoBean.getmDevicePropertyBean()) {
            return deviceInfoBean.getmDevicePropertyBean().getDevType();
        }
        return "";
    }


    /**
     * Filled only by a successful 20494 reply. Until then it is null, which OnItemViewClick treats
     * as "no abilities".
     */
    List<String> mAbilityList = null;

    /**
     * A user id of 0 means no operator is known, so no query is sent. The device's channel count
     * is always passed along, so mI8HDeviceInfo must be set.
     */
    public void getSmartAbility(long userId, int channle, int msgWhat) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getSmartAbility(userId, channle, msgWhat, mI8HDeviceInfo.getChanNum());
    }

    /**
     * Uses the operator stored in the device info, not a caller-supplied id, and adds 20576 as a
     * fixed extra code next to the caller's msgWhat.
     */
    public void getAIVoiceConfig(int msgWhat) {
        if (null == mI8HDeviceInfo) {
            return;
        }
        if (null == mPersenter) {
            return;
        }
        mPersenter.getAIVoiceConfig(mI8HDeviceInfo.getOperator(), msgWhat, 20576);
    }

    /**
     * Sends the given voice list under the fixed code 20577 with the device info's operator. It
     * does nothing when device info or the presenter is missing.
     */
    public void setAIVoiceConfig(List<VoiceListBean> voiceListBeanList) {
        if (null == mI8HDeviceInfo) {
            return;
        }
        if (null == mPersenter) {
            return;
        }
        mPersenter.setAIVoiceConfig(mI8HDeviceInfo.getOperator(), voiceListBeanList, 20577);
    }

    /**
     * Same guards as getSmartAbility. The caller picks the channel, and the device's total channel
     * count is appended for the presenter.
     */
    public void getEbikeCfg(long userId, int msgWhat, int channel) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getEbikeCfg(userId, msgWhat,channel,mI8HDeviceInfo.getChanNum());
    }

    /**
     * Forwards the edited e-bike data unchanged. Nothing is sent when the presenter is missing or
     * userId is 0.
     */
    public void setEbikeCfg(long userId, int msgWhat, EbikeParam.DataBean data,int channel) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setEbikeCfg(userId, msgWhat, data,channel,mI8HDeviceInfo.getChanNum());
    }

    /**
     * Same guard pattern as getEbikeCfg, fetching person-detection settings for one channel.
     */
    public void getPersonCfg(long userId, int msgWhat, int channel) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getPersonCfg(userId, msgWhat, channel,mI8HDeviceInfo.getChanNum());
    }

    /**
     * Sends the edited person settings for one channel, with the same presenter and user id
     * guards.
     */
    public void setPersonCfg(long userId, int msgWhat, PersonBean.DataBean data, int channel) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setPersonCfg(userId, msgWhat, data, channel,mI8HDeviceInfo.getChanNum());
    }

    /**
     * type and position are passed through as they are. The device's channel count is added the
     * same way as in the other channel-aware wrappers.
     */
    public void getDetectLinkPara(long userId, int msgWhat, int type, int position) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getDetectLinkPara(userId, msgWhat, type, position,mI8HDeviceInfo.getChanNum());
    }

    /**
     * Writes the linkage data back for the given position under the same guards.
     */
    public void setDetectLinkPara(long userId, int msgWhat, PersonLinkBean.DataBean data, int position) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setDetectLinkPara(userId, msgWhat, data, position,mI8HDeviceInfo.getChanNum());
    }

    /**
     * Unlike the channel-aware wrappers, the audio calls pass no channel count, only the position.
     */
    public void getAudioPara(long userId, int msgWhat, int position) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.getAudioPara(userId, msgWhat, position);
    }

    /**
     * Writes audio parameters for a position, guarded by presenter and user id like the other
     * setters.
     */
    public void setAudioPara(long userId, int msgWhat, AudioBean.DataBean data, int position) {
        if (null == mPersenter) {
            return;
        }
        if (userId == 0) {
            return;
        }
        mPersenter.setAudioPara(userId, msgWhat, data, position);
    }



    /**
     * Child fragments are held here so each is created at most once per instance of this fragment.
     * All of them are shown in device_ai_layout_fl.
     */
    AIPersonSet4DirectFragment aiPersonSet4DirectFragment;
    AIPersonZonesetting4DirectFragment aiPersonZonesetting4DirectFragment;
    AIPersonTheirTime4DirectFragment aiPersonTheirTime4DirectFragment;
    AIVoiceRecord4DirectAIFragment aiVoiceRecord4DirectFragment;
    private AIVideoPerson4DirectFragment aiVideoPersonFragment;
    private AIVideoPersonTheirTime4DirectFragment aiVideoPersonTheirTimeFragment;
    public AIVideoPersonZonesetting4DirectFragment aiVideoPersonZonesettingFragment;
    private AIVideohideTheirTime4DirectFragment aiVideohideTheirTime4DirectFragment;
    private AIEbikeSet4DirectFragment aiEbikeSet4DirectFragment;
    private AIVideoHide4DirectFragment aiVideoHide4DirectFragment;
    private AIVideohideZonesetting4DirectFragment aiVideohideZonesetting4DirectFragment;
    AIEbikeTheirTime4DirectFragment aiEbikeTheirTime4DirectFragment;
    AIEbikeZonesetting4DirectFragment aiEbikeZonesetting4DirectFragment;

    /**
     *  I8H 人侦测联动
     */
    public void creatNVRPersonTheirTimeFragment() {
        // Lazily creates and reuses the fragment, passing device info only when it is first
        // attached.
        if (aiPersonTheirTime4DirectFragment == null) {
            aiPersonTheirTime4DirectFragment = new AIPersonTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonTheirTime4DirectFragment)) {
            aiPersonTheirTime4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIPersonTheirTime4DirectFragment");
        }
    }

    /**
     *  I8H  人侦测区域
     */
    public void creatNVRPersonZoneSettingFragment() {
        if (aiPersonZonesetting4DirectFragment == null) {
            aiPersonZonesetting4DirectFragment = new AIPersonZonesetting4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiPersonZonesetting4DirectFragment)) {
            aiPersonZonesetting4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiPersonZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIPersonZonesetting4DirectFragment");
        }
    }

    /**
     * I8H 声音检测录制
     */
    public void creatVoiceRecordFragment() {
        // Adds the recorder screen without passing it any device info or user id.
        if (aiVoiceRecord4DirectFragment == null) {
            aiVoiceRecord4DirectFragment = new AIVoiceRecord4DirectAIFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceRecord4DirectFragment)) {
            addFragment(aiVoiceRecord4DirectFragment, R.id.device_ai_layout_fl, "AIVoiceRecord4DirectAIFragment");
        }
    }


    /**
     *  人侦测联动
     */
    public void creatAIVideoPersonTimeFragment(PersonLinkBean.DataBean data) {
        if (aiVideoPersonTheirTimeFragment == null) {
            aiVideoPersonTheirTimeFragment = new AIVideoPersonTheirTime4DirectFragment();
        }
        // The link data is handed over only when the fragment is not attached yet. Calling this
        // again while it is showing leaves its data as it was.
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonTheirTimeFragment)) {
            aiVideoPersonTheirTimeFragment.setLinkConfigParam(data);
            addFragment(aiVideoPersonTheirTimeFragment, R.id.device_ai_layout_fl, "AIVideoPersonTheirTime4DirectFragment");
        }
    }

    /**
     * 获取视频侦测参数
     */
    public void getVideoPersonBean(int msgWhat, int position) {
        // Builds a read request for one channel and sends it through the presenter's transData
        // with the operator id. For example, msgWhat 2 and position 0 give Type 0, Dev 1, Ch 0,
        // Command frmHumanoidPara and Data {NewSemantics 1, AlarmTimeType 1}.
        if (null == mPersenter)
            return;
        JSONObject setObject =  new JSONObject();
        try {
            JSONObject dataObject =  new JSONObject();
            dataObject.put("NewSemantics", 1);
            dataObject.put("AlarmTimeType", 1);
            setObject.put("Type", 0);
            setObject.put("Dev", 1);
            setObject.put("Ch", position);
            // The Command field is added only when msgWhat is above 1, so request codes 0 and 1
            // send the payload without a command name.
            if (msgWhat > 1) {
                setObject.put("Command", "frmHumanoidPara");
            }
            setObject.put("Data", dataObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If building the JSON fails, whatever was put before the exception is still serialized
        // and sent.
        String param = setObject.toString();
        Log.e("wy","=getVideoPersonBean="+param);
        mPersenter.transData(mI8HDeviceInfo.getOperator(), position, 1048851, msgWhat, param);

    }




    /***
     *   设置视频侦测参数
     * @param data ---   VideoPersonBean.DataDTO
     * @param msgWhat  状态码
     * @param channel   通道号
     */
    public void setVideoPersonBean(VideoPersonBean.DataDTO data, int msgWhat, int channel) {
        // Same envelope as getVideoPersonBean, except Type is 1 and Data is the caller's bean as
        // serialized by Gson. The key order in the text follows HashMap iteration, not insertion
        // order.
        if (null == mPersenter)
            return;
        Gson gson = new Gson();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (msgWhat > 1) {
            map.put("Command", "frmHumanoidPara");
        }
        map.put("Data", data);
        String param = gson.toJson(map);


        Log.e("wy","setVideoPersonBean====="+param);
        mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048852, msgWhat, param);
    }
    /**
     * I8H 视频侦测区域
     */
    public void creatVideoPersonZonesettingFragment() {
        if (aiVideoPersonZonesettingFragment == null) {
            aiVideoPersonZonesettingFragment = new AIVideoPersonZonesetting4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideoPersonZonesettingFragment)) {
            addFragment(aiVideoPersonZonesettingFragment, R.id.device_ai_layout_fl, "AIVideoPersonZonesetting4DirectFragment");
        }
    }


    /**
     * 获取视频遮挡参数
     */
    public void getVideohideBean(int msgWhat, int position) {
        // Mirrors getVideoPersonBean for video-hide parameters, with its own command name and
        // transData code 1048849.
        if (null == mPersenter)
            return;
        JSONObject setObject =  new JSONObject();
        try {
            JSONObject dataObject =  new JSONObject();
            dataObject.put("NewSemantics", 1);
            dataObject.put("AlarmTimeType", 1);
            setObject.put("Type", 0);
            setObject.put("Dev", 1);
            setObject.put("Ch", position);
            if (msgWhat > 1) {
                setObject.put("Command", "frmVideoHidePara");
            }
            setObject.put("Data", dataObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String param = setObject.toString();
        Log.e("wy","=getVideohideBean="+param);
        mPersenter.transData(mI8HDeviceInfo.getOperator(), position, 1048849, msgWhat, param);

    }

    /***
     *   设置视频遮挡参数
     * @param data ---   VideohideBean.DataDTO
     * @param msgWhat  状态码
     * @param channel   通道号
     */
    public void setVideohideBean(VideohideBean.DataDTO data, int msgWhat, int channel) {
        // Set counterpart of getVideohideBean. Type is 1 and data must be non-null, because it is
        // changed before serializing.
        if (null == mPersenter)
            return;
        Gson gson = new Gson();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Type", 1);
        map.put("Dev", 1);
        map.put("Ch", channel);
        if (msgWhat > 1) {
            map.put("Command", "frmVideoHidePara");
        }
        // Forces both fields to 1 on the caller's own object, so the caller's bean keeps these
        // values after the call. They match the Data fields the get request sends.
        data.setAlarmTimeType(1);
        data.setNewSemantics(1);
        map.put("Data", data);
        String param = gson.toJson(map);


        Log.e("wy","setVideohideBean====="+param);
        mPersenter.transData(mI8HDeviceInfo.getOperator(), channel, 1048850, msgWhat, param);
    }

    /**
     * I8H 视频遮挡区域
     */
    public void creatVideoHideZonesettingFragment(VideohideBean.DataDTO data) {
        // Passes the video-hide data only on first attach. A later call while the fragment is
        // attached does not refresh it.
        if (aiVideohideZonesetting4DirectFragment == null) {
            aiVideohideZonesetting4DirectFragment = new AIVideohideZonesetting4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideZonesetting4DirectFragment)) {
            aiVideohideZonesetting4DirectFragment.setData(data);
            addFragment(aiVideohideZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIVideohideZonesetting4DirectFragment");
        }
    }

    public void creatVideoHideTheirTimeFragment(VideohideBean.DataDTO data) {
        // Same attach-once pattern as the zone setting screen, sharing the same video-hide data
        // type.
        if (aiVideohideTheirTime4DirectFragment == null) {
            aiVideohideTheirTime4DirectFragment = new AIVideohideTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVideohideTheirTime4DirectFragment)) {
            aiVideohideTheirTime4DirectFragment.setData(data);
            addFragment(aiVideohideTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIVideohideTheirTime4DirectFragment");
        }
    }


    /*******************************车辆AI 开始************************************************/

    public void creatEbikeTheirTimeFragment() {
        // Hands over mUserId, which is still 0 when initCreat found no device info. In that case
        // the guarded e-bike wrappers send nothing.
        if (aiEbikeTheirTime4DirectFragment == null) {
            aiEbikeTheirTime4DirectFragment = new AIEbikeTheirTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeTheirTime4DirectFragment)) {
            aiEbikeTheirTime4DirectFragment.setUserId(mUserId);
            addFragment(aiEbikeTheirTime4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeTheirTime4DirectFragment");
        }
    }

    public void creatEbikeZoneSettingFragment() {
        // Passes both the user id and the device info before the first attach, like
        // creatEbikeFragment.
        if (aiEbikeZonesetting4DirectFragment == null) {
            aiEbikeZonesetting4DirectFragment = new AIEbikeZonesetting4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiEbikeZonesetting4DirectFragment)) {
            aiEbikeZonesetting4DirectFragment.setUserId(mUserId);
            aiEbikeZonesetting4DirectFragment.setI8HDeviceInfo(mI8HDeviceInfo);
            addFragment(aiEbikeZonesetting4DirectFragment, R.id.device_ai_layout_fl, "AIEbikeZonesetting4DirectFragment");
        }
    }

    /*******************************车辆AI 结束************************************************/


}
