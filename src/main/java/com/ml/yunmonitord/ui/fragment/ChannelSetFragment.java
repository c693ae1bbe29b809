/*
 * Runs the channel settings screen for a DeviceInfoBean device. Creating the view asks the
 * presenter for the device's set ability. A 65574 reply then loads encode ability for streams 1
 * and 0 when encode config is supported. Taps are blocked while the device status is 3 or the
 * needed ability is missing; otherwise they open the video or encode child fragment. Encode
 * configs and record plans that arrive are cached per iotId and sent to an attached child fragment
 * as 65576 or 65581. The request methods serve from those caches first. setDeviceBean must be
 * called before the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.presenter.ChannelSetFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSetFragment extends BasePresenterFragment<ChannelSetFragmentPresenter> {
    public static final String TAG = "ChannelSetFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout channelSetLayoutVideoCl;
    private ChannelVideoSetFragment channelVideoSetFragment;
    private ChannelEncodeSetFragment channelEncodeSetFragment;
    private DeviceInfoBean deviceInfoBean;
    /**
     * Encode configs keyed by iotid: map holds stream type 0, childMap holds every other type.
     * Both are cleared in onDestroyView, while recordPlanBeanMap is cleared in initCreat instead.
     */
    private Map<String, ChannelEncodeBean> map = new HashMap<>();
    private Map<String, ChannelEncodeBean> childMap = new HashMap<>();
    private Map<String, RecordPlanBean> recordPlanBeanMap = new HashMap<>();

    @Override
    public ChannelSetFragmentPresenter creatPersenter() {
        return new ChannelSetFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_layout;
    }

    @Override
    public void initCreat() {
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_setting), this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        // Record plans are dropped each time the view is built, so the first plan request after
        // reopening goes to the presenter.
        recordPlanBeanMap.clear();
        if (mPersenter != null) {
            // Its reply handled here is 65574, which leads to the encode-ability requests.
            mPersenter.getDeviceSetAbility(deviceInfoBean.getDeviceId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) map.clear();
        if (childMap != null) childMap.clear();
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceBean(DeviceInfoBean deviceBean) {
        this.deviceInfoBean = deviceBean;
    }

    @Override
    public boolean onBackPressed() {
        return removeFragment(R.id.channel_set_layout_fl);
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Status 3 blocks both entries with the device_offline toast before any ability check.
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        switch (v.getId()) {
            case R.id.channel_set_layout_video_cl:
                // The ability bean is null until the presenter has it, so a tap before then gets
                // equipment_not_supported.
                if (mPersenter.getChannelAbilityBean() == null || !mPersenter.getChannelAbilityBean().isHasRecordConfig()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                creatVideoFragment();
                break;
            case R.id.channel_set_layout_encode_cl:
                if (mPersenter.getChannelAbilityBean() == null || !mPersenter.getChannelAbilityBean().isHasEncodeConfig()) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                    return;
                }
                // Encode additionally needs the main-stream encode ability loaded; until then the
                // tap only shows equipment_encode_info_prepare.
                if (mPersenter.getChannelEcondeAbilityBeanMain() == null)
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_encode_info_prepare));
                else creatEncodeFragment();
                break;
        }

    }

    private void creatVideoFragment() {
        if (channelVideoSetFragment == null) {
            channelVideoSetFragment = new ChannelVideoSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
            replaceFragment(channelVideoSetFragment, R.id.channel_set_layout_fl, "ChannelVideoSetFragment");
        }
    }

    private void creatEncodeFragment() {
        if (channelEncodeSetFragment == null) {
            channelEncodeSetFragment = new ChannelEncodeSetFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
            replaceFragment(channelEncodeSetFragment, R.id.channel_set_layout_fl, "ChannelEncodeSet");
        }
    }

    public void deviceRecordingPlan(String iotId, int streamId) {
        // The two-argument form always allows the cache.
        deviceRecordingPlan(iotId, streamId, true);
    }

    public void deviceRecordingPlan(String iotId, int streamId, boolean flagCache) {
        // The cache is consulted only for stream 1 with flagCache true, and a hit is used only if
        // the video fragment is attached. Example: a cached iotId with stream 1 sends 65581
        // straight to that fragment and never reaches the presenter. Stream 0, a miss, or a
        // detached fragment goes to the presenter with the same flag.
        if (streamId == 1 && flagCache) {
            RecordPlanBean recordPlanBean = recordPlanBeanMap.get(iotId);
            if (recordPlanBean != null && FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                return;
            }
        }
        if (mPersenter == null) return;
        mPersenter.deviceRecordingPlan(iotId, streamId, flagCache);
    }

    public void setDeviceRecordingPlan(String iotId, JSONObject record) {
        mPersenter.setDeviceRecordingPlan(iotId, record);
    }

    public void getChannelEncodeBean() {
        getChannelEncodeBean(true);
    }

    public void getChannelEncodeBean(String iotId, int streamtype) {
        ChannelEncodeBean encodeBean;
        // Stream type 0 reads map and any other value reads childMap. A hit is delivered as 65576
        // only when the encode fragment is attached; otherwise the presenter is asked again.
        if (streamtype == 0) {
            encodeBean = map.get(iotId);
            if (encodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, encodeBean));
                return;
            }
            if (mPersenter == null) return;
        } else {
            encodeBean = childMap.get(iotId);
            if (encodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, encodeBean));
                return;
            }
            if (mPersenter == null) return;
        }
        mPersenter.getDeviceEcode(iotId, streamtype);
    }

    /**
     * Always asks for stream 0 of this screen's own device, passing isCache to the presenter
     * without looking in map.
     */
    public void getChannelEncodeBean(boolean isCache) {
        if (mPersenter == null) return;
        mPersenter.getDeviceEcode(deviceInfoBean.getDeviceId(), 0, isCache);
    }

    public ChannelEcondeAbilityBean getEcodeAbility(int streamId) {
        // 0 selects the main-stream ability; any other value selects the child-stream ability.
        return streamId == 0 ? mPersenter.getChannelEcondeAbilityBeanMain() : mPersenter.getChannelEcondeAbilityBeanChild();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65575:
            case 65578:
                // 65575 and 65578 are handled the same way, and only when arg1 is 0.
                if (msg.arg1 == 0) {
                    ChannelEncodeBean channelEncodeBean = (ChannelEncodeBean) msg.obj;
                    // A config for this screen's own device takes the nickname as its channel
                    // name, or the device name when the nickname is empty.
                    if (channelEncodeBean != null && deviceInfoBean.getDeviceId().equals(channelEncodeBean.getIotid()))
                        channelEncodeBean.setChannelName(TextUtils.isEmpty(deviceInfoBean.getDeviceNickName()) ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName());
                    // The else pairs with the stream-type check, so a null bean is not cached at
                    // all. A non-null bean goes to map for type 0 and to childMap otherwise.
                    if (channelEncodeBean != null)
                        if (channelEncodeBean.getAliyunChannelEncodeBean().getStreamType() == 0)
                            map.put(channelEncodeBean.getIotid(), channelEncodeBean);
                        else childMap.put(channelEncodeBean.getIotid(), channelEncodeBean);
                    // The bean is forwarded as received, null included, whenever the encode
                    // fragment is attached.
                    if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment))
                        channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
                }
                break;
            case 65580:
                if (msg.arg1 == 0) {
                    RecordPlanBean recordPlanBean = (RecordPlanBean) msg.obj;
                    // Cached by iotid so a later deviceRecordingPlan for stream 1 can answer
                    // without a request.
                    if (recordPlanBean != null) recordPlanBeanMap.put(recordPlanBean.getIotid(), recordPlanBean);
                    if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment))
                        channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                }
                break;
            case 65574:
                if (msg.arg1 == 0) {
                    // When the ability reply shows encode support, encode ability is requested for
                    // stream 1 and then stream 0. Without it nothing is fetched, and the encode
                    // entry keeps toasting equipment_not_supported.
                    ChannelAbilityBean channelAbilityBean = mPersenter.getChannelAbilityBean();
                    if (channelAbilityBean != null && channelAbilityBean.isHasEncodeConfig()) {
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 1);
                        mPersenter.getDeviceEcodeAbility(deviceInfoBean.getDeviceId(), 0);
                    }
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }
}
