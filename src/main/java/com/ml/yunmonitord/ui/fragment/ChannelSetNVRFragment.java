/*
 * Runs a channel settings screen for a device and its child channels, swapping one of three child
 * fragments (video, encode, child info) into a shared container. setDeviceBean must be called
 * before the view is created, because initCreat and the click handler read the device bean and the
 * child list it loads from DeviceListController. Child fragments request data through the public
 * methods here, which either answer from per-channel caches or ask the presenter. Presenter
 * replies arrive in handleMessage, are cached by iotid and passed on, under new message codes, to
 * whichever child fragment is currently added.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.presenter.ChannelSetNVRFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSetNVRFragment extends BasePresenterFragment<ChannelSetNVRFragmentPresenter> {
    public static final String TAG = "ChannelSetNVRFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout channelSetLayoutVideoCl;
    @BindView(R.id.channel_set_layout_child_cl)
    ConstraintLayout channelSetLayoutChildCl;

    /**
     * Each child fragment is created on its first click and reused afterwards, so it keeps one
     * instance across repeated opens.
     */
    private ChannelEncodeSetNVRFragment channelEncodeSetFragment;
    private ChannelVideoSetNVRFragment channelVideoSetFragment;
    private ChannelChildInfoNVRFragment channelChildInfoNVRFragment;

    private DeviceInfoBean deviceInfoBean;
    private List<DeviceInfoBean> mDeviceChildList;
    /**
     * Maps child device id to its bean and is rebuilt on every setDeviceBean; handleMessage uses
     * it to name channels in encode results.
     */
    private Map<String, DeviceInfoBean> mDeviceChildMap;
    /**
     * Encode results by channel iotid: map holds stream type 0 and childMap every other stream
     * type. Both are cleared in onDestroyView.
     */
    private Map<String, ChannelEncodeBean> map = new HashMap<>();
    private Map<String, ChannelEncodeBean> childMap = new HashMap<>();
    /**
     * Recording plans by iotid, cleared in initCreat so each new view starts with an empty cache.
     */
    private Map<String, RecordPlanBean> recordPlanBeanMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_nvr_layout;
    }

    @Override
    public ChannelSetNVRFragmentPresenter creatPersenter() {
        return new ChannelSetNVRFragmentPresenter();
    }


    @Override
    public void initCreat() {
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_setting), this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        channelSetLayoutChildCl.setOnClickListener(this);
        // The child-info row is hidden when DeviceUtils.isHVR reports true, so deviceInfoBean must
        // already be set at this point.
        channelSetLayoutChildCl.setVisibility(DeviceUtils.isHVR(deviceInfoBean) ? View.GONE : View.VISIBLE);
        recordPlanBeanMap.clear();
    }

    public void setDeviceBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
        // The child list is read from the shared controller at call time and may be null; then the
        // map stays empty and every click shows the child error toast.
        this.mDeviceChildList = DeviceListController.getInstance().getDeviceChild(this.deviceInfoBean.getDeviceId());
        if (mDeviceChildMap == null)
            mDeviceChildMap = new HashMap<>();
        else mDeviceChildMap.clear();
        if (mDeviceChildList != null) {
            for (DeviceInfoBean bean : mDeviceChildList) {
                mDeviceChildMap.put(bean.getDeviceId(), bean);
            }
        }
    }

    @Override
    public void onSingleClick(View v) {
        // A status of 3 shows the offline toast and opens nothing. A null or empty child list
        // shows an error instead, so any child fragment that opens can count on at least one
        // child, which getChannelEncodeBean(boolean) needs for index 0.
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
        } else if (mDeviceChildList == null || mDeviceChildList.size() == 0) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
        } else {
            switch (v.getId()) {
                case R.id.channel_set_layout_video_cl:
                    creatVideoFragment();
                    break;
                case R.id.channel_set_layout_encode_cl:
                    creatEncodeFragment();
                    break;
                case R.id.channel_set_layout_child_cl:
                    creatChildFragment();
                    break;
            }
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each case forwards only when FragmentCheckUtil reports the target fragment added;
        // otherwise, apart from caching, the message is dropped. The method returns false for
        // every code.
        switch (message.what) {
            case 65655:
                if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment))
                    channelVideoSetFragment.handleMessage(Message.obtain(null, 65655));
                break;
            case 65686:
                if (FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment))
                    channelChildInfoNVRFragment.handleMessage(Message.obtain(null, 65687, message.arg1, 0));
                break;
            case 65575:
            case 65578:
                // Only results with arg1 == 0 are cached and forwarded.
                if (message.arg1 == 0) {
                    ChannelEncodeBean channelEncodeBean = (ChannelEncodeBean) message.obj;
                    if (channelEncodeBean != null){
                        // The channel name is replaced with one built from the matching child
                        // device, looked up by the bean's iotid.
                        channelEncodeBean.setChannelName(Utils.childDeviceInfoBeanName(mDeviceChildMap.get(channelEncodeBean.getIotid()).getDeviceName()));
                    }
                    if (channelEncodeBean != null) {
                        // Stream type 0 goes to map and any other type to childMap, the same split
                        // that getChannelEncodeBean(String, int) reads from.
                        if (channelEncodeBean.getAliyunChannelEncodeBean().getStreamType() == 0) {
                            map.put(channelEncodeBean.getIotid(), channelEncodeBean);
                        } else {
                            childMap.put(channelEncodeBean.getIotid(), channelEncodeBean);
                        }
                    }

                    // The encode fragment gets code 65576 even when the bean is null.
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment))
                        channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
                }
                break;
            case 65580:
                if (message.arg1 == 0) {
                    RecordPlanBean recordPlanBean = (RecordPlanBean) message.obj;
                    if (recordPlanBean != null) {
                        // Cached so that deviceRecordingPlan with type 1 can answer later without
                        // asking the presenter.
                        recordPlanBeanMap.put(recordPlanBean.getIotid(), recordPlanBean);
                    }
                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment))
                        channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
                break;
            case 65593:
                // An arg1 of -1 calls the no-argument cancel; any other value goes to the
                // one-argument overload.
                if (message.arg1 == -1) {
                    ((HomeAcitivty) mActivity).cancleLoadDialog();
                } else {
                    ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                }

                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // The activity goes back only when flagLeftClick returns false; super.leftClick runs
        // either way.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public boolean onBackPressed() {
        // Returns removeFragment's result for the shared container that holds the child fragments.
        return removeFragment(R.id.channel_set_layout_fl);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the encode caches are cleared here; recording plans are cleared in initCreat.
        if (map != null)
            map.clear();
        if (childMap != null)
            childMap.clear();
    }

    public void getChannelAbility(String iotID) {
        // This overload always asks with request type 65650.
        mPersenter.getDeviceSetAbility(iotID, 65650);
    }

    public void getChannelAbility(String iotID, int type) {
        mPersenter.getDeviceSetAbility(iotID, type);
    }

    public ChannelAbilityBean getChannelAbilityBean(String iotID) {
        if (mPersenter != null)
            return mPersenter.getChannelAbilityBean(iotID);
        return null;
    }

    public void setDeviceRecordingPlan(String iotID, JSONObject jsonObject) {
        mPersenter.setDeviceRecordingPlan(iotID, jsonObject);
    }

    public void getChannelEncodeBean() {
        getChannelEncodeBean(true);
    }

    /**
     * Always queries the first child's device id with stream type 0, so the child list must be
     * non-empty; anew is passed through to the presenter and defaults to true above.
     */
    public void getChannelEncodeBean(boolean anew) {
        if (mPersenter != null) {
            mPersenter.getDeviceEcode(mDeviceChildList.get(0).getDeviceId(), 0, anew);
        }
    }

    public void getChannelEncodeBean(String iotid, int streamType) {

        // A cache hit while the encode fragment is added answers at once with 65576 and skips the
        // presenter. For example, a second request for an iotid already in map never reaches the
        // presenter; a miss asks the presenter when one exists.
        if (streamType == 0) {
            ChannelEncodeBean bean = map.get(iotid);
            if (bean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, bean));
                return;
            } else if (mPersenter != null) {
                mPersenter.getDeviceEcode(iotid, streamType);
            }
        } else {
            // Any stream type other than 0 is served from childMap, matching how handleMessage
            // stored it.
            ChannelEncodeBean bean = childMap.get(iotid);
            if (bean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, bean));
                return;
            } else if (mPersenter != null) {
                mPersenter.getDeviceEcode(iotid, streamType);
            }
        }
    }

    public void deviceRecordingPlan(String iotid, int type) {
        deviceRecordingPlan(iotid, type, true);
    }

    public void deviceRecordingPlan(String iotid, int type, boolean anew) {
        // For type 1 a cached recording plan is handed straight to the video fragment
        if (type == 1 && anew) {
            RecordPlanBean bean = recordPlanBeanMap.get(iotid);
            if (bean != null && FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, bean));
                return;
            }
        }
        // Reached for every type other than 1, when anew is false, or on a cache miss; all three
        // arguments go to the presenter unchanged.
        if (mPersenter != null) {
            mPersenter.deviceRecordingPlan(iotid, type, anew);
        }

    }

    public void getDeviceEcodeAbility(String iotId, int streamType) {
        mPersenter.getDeviceEcodeAbility(iotId, streamType);
    }

    /**
     * Returns the live cache, so a caller's changes alter what later lookups see.
     */
    public Map<String, ChannelEncodeBean> getMap() {
        return map;
    }

    public Map<String, ChannelEncodeBean> getChildMap() {
        return childMap;
    }

    /**
     * Stream type 0 reads the main-stream ability and any other type the child-stream one; either
     * may be null.
     */
    public ChannelEcondeAbilityBean getEcodeAbility(String iotId, int streamType) {
        ChannelEcondeAbilityBean bean = null;
        if (streamType == 0)
            bean = mPersenter.getChannelEcondeAbilityBeanMain(iotId);
        else
            bean = mPersenter.getChannelEcondeAbilityBeanChild(iotId);
        return bean;
    }

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    /**
     * channelNo is zero-based while the presenter lookup is one-based: channelNo 0 asks for 1. On
     * a miss, a fetch for the child at channelNo is started and null is returned at once.
     */
    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int channelNo){
        NVRChildDeviceInfoBean bean = mPersenter.getNVRChildDeviceInfo(channelNo+1);

        if(bean == null){
            mPersenter.getNVRChildDeviceInfo(getDeviceChildList().get(channelNo), channelNo+1);
        }

        return bean;
    }


    /**
     * The fragment is placed only when not already added, so repeated clicks do not stack copies;
     * each fragment uses its own tag.
     */
    private void creatVideoFragment() {
        if (channelVideoSetFragment == null)
            channelVideoSetFragment = new ChannelVideoSetNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
            replaceFragment(channelVideoSetFragment, R.id.channel_set_layout_fl, "ChannelVideoSetNVRFragment");
        }
    }

    private void creatEncodeFragment() {
        if (channelEncodeSetFragment == null)
            channelEncodeSetFragment = new ChannelEncodeSetNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
            replaceFragment(channelEncodeSetFragment, R.id.channel_set_layout_fl, "ChannelEncodeSet");
        }
    }

    private void creatChildFragment() {
        if (channelChildInfoNVRFragment == null)
            channelChildInfoNVRFragment = new ChannelChildInfoNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment)) {
            replaceFragment(channelChildInfoNVRFragment, R.id.channel_set_layout_fl, "ChannelChildInfoNVRFragment");
        }
    }

}
