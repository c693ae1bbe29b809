/*
 * Shows a device's per-event push notification switches and lets the user change them, with a
 * channel picker for devices that have child channels. initCreat asks the parent fragment for
 * settings, either for the device itself (type 1) or for its first child channel via initNvr.
 * Replies arrive in handleMessage as code 65612; they are stored with a snapshot copy, and
 * initView turns them into adapter rows filtered by device capability. Row toggles write back into
 * nowDevicePushSetBean, and rigthClick sends it through the parent when
 * DataPropertyComparUtil.moreConsistent against the snapshot is true. setDeviceInfoBean must run
 * before initCreat, because mDeviceInfoBean is read without a null check.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DevicePushPopuAdapter;
import com.ml.yunmonitord.adapter.DevicePushSetAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.DevicePushSetItemBean;
import com.ml.yunmonitord.model.PushSetBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DevicePushSetFragment2 extends BaseFragment<DeviceSetFragment2> implements DevicePushPopuAdapter.ItemClick, DevicePushSetAdapter.ItemClick {
    public static final String TAG = "DevicePushSetFragment2";
    /**
     * Read by initCreat, handleMessage, onSingleClick and initView. getDeviceType() == 1 selects
     * the single-channel path, and 0 enables the channel picker.
     */
    private DeviceInfoBean mDeviceInfoBean;

    @BindView(R.id.device_push_set_layout_title)
    TitleView devicePushSetLayoutTitle;
    @BindView(R.id.device_push_set_item_layout_tv)
    TextView devicePushSetItemLayoutTv;
    @BindView(R.id.device_push_set_item_layout_rigth_tv)
    TextView devicePushSetItemLayoutRigthTv;
    @BindView(R.id.device_push_set_layout_channel)
    ConstraintLayout devicePushSetLayoutChannel;
    @BindView(R.id.device_push_set_item_layout_select)
    ImageView devicePushSetItemLayoutSelect;
    @BindView(R.id.device_push_set_layout_rv)
    RecyclerView devicePushSetLayoutRv;
    private DevicePushSetAdapter mDevicePushSetAdapter;
    /**
     * nowDevicePushSetBean is the working bean that row toggles change. copyDevicePushSetBean is
     * the snapshot taken in setNowDevicePushSetBean, and rigthClick compares the two.
     */
    DevicePushSetBean nowDevicePushSetBean,copyDevicePushSetBean;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * These are the child devices that remain after Utils.filterChildList. A channel label is the
     * second "-" piece of a child's name: "A-B-C" gives "B".
     */
    private ArrayList<DeviceInfoBean> childDeviceInfoBean = new ArrayList<>();
    private String userChooseChannel = "";//选中的通道名
    private String channelNameDefault = "";//默认展示第一个通道

    /**
     * These are names from R.array.alarm_event_array. removeNoSupport compares each row's event
     * name against entries 2, 3 and 5 to 11.
     */
    private String[] pushTypeArray;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_push_set_layout2;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // A null bean is still stored, but the view is not rebuilt. When the reply carries no
            // channel name, the user's pick is used, or channelNameDefault if there is none yet.
            case 65612:
                setNowDevicePushSetBean((DevicePushSetBean) msg.obj);
                if (nowDevicePushSetBean!=null){
                    if (TextUtils.isEmpty(nowDevicePushSetBean.getChannelName())){
                        if (TextUtils.isEmpty(userChooseChannel))
                            userChooseChannel = channelNameDefault;
                        nowDevicePushSetBean.setChannelName(userChooseChannel);
                    }
                    initView(nowDevicePushSetBean);
                }
                break;
            // With arg1 0, the snapshot is taken again from the current bean, so it now equals the
            // edits just submitted.
            case 65613:
                if (msg.arg1 == 0)
                    setNowDevicePushSetBean(nowDevicePushSetBean);
                break;
            // Reloads the child channel list, but only for devices whose type is not 1.
            case 69640:
                if (mDeviceInfoBean.getDeviceType()!= 1){
                    initNvr();
                }
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // Both channel names are cleared each time, so handleMessage falls back to the first
        // channel until the user picks another.
        pushTypeArray = mActivity.getResources().getStringArray(R.array.alarm_event_array);
        userChooseChannel = "";
        channelNameDefault = "";
        // Paired with removeRegister in onDestroyView under the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        devicePushSetLayoutTitle.setTitleColor(R.color.font_base_color);
        devicePushSetLayoutTitle.setLayoutBg(R.color.white);
        devicePushSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.push_set),mActivity.getResources().getString(R.string.complete),this);
        devicePushSetItemLayoutTv.setText(mActivity.getResources().getString(R.string.video_channel));
        devicePushSetItemLayoutRigthTv.setOnClickListener(this);
        devicePushSetItemLayoutSelect.setOnClickListener(this);

        mDevicePushSetAdapter = new DevicePushSetAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        devicePushSetLayoutRv.setLayoutManager(linearLayoutManager);
        devicePushSetLayoutRv.setAdapter(mDevicePushSetAdapter);
        // Toggles come back through onItemClick(DevicePushSetItemBean, int).
        mDevicePushSetAdapter.setListener(this);
        //如果不是NVR，默认展示唯一通道
        if (mDeviceInfoBean.getDeviceType()== 1){
            getMyParentFragment().getPushSet(mDeviceInfoBean.getDeviceId());
        }else {
            initNvr();
        }
    }

    void initNvr(){
        // A null child list from DeviceListController becomes an empty list before it is filtered.
        childDeviceInfoBean = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId())==null?new ArrayList<>():(ArrayList) DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
        childDeviceInfoBean = Utils.filterChildList(childDeviceInfoBean,getMyParentFragment().getDeviceInfoBean());
        // The first child channel is fetched by default. Its label becomes channelNameDefault,
        // which case 65612 uses when the reply has no channel name.
        if (childDeviceInfoBean != null && childDeviceInfoBean.size() > 0) {
            getMyParentFragment().getPushSet(childDeviceInfoBean.get(0).getDeviceId());
            channelNameDefault = childDeviceInfoBean.get(0).getDeviceName().split("-")[1];
        }else {
            // With no child channels, a dialog shows device_child_dismiss with sureCancle 0.
            creatDialog(0, mActivity.getResources().getString(R.string.device_child_dismiss));
        }
    }

    private void creatDialog(int sureCancle, String content) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(content, sureCancle);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()){
            case R.id.device_push_set_item_layout_rigth_tv:
            case R.id.device_push_set_item_layout_select:
                // The picker opens only for type 0. Labels are built as in initNvr, and code 597
                // must match the check in editChange.
                if (mDeviceInfoBean.getDeviceType()== 0){
                    devicePushSetItemLayoutSelect.setVisibility(View.VISIBLE);
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < childDeviceInfoBean.size(); i++) {
                        strings.add(childDeviceInfoBean.get(i).getDeviceName().split("-")[1]);
                    }
                    chooseChannelFragment(597, mActivity.getResources().getString(R.string.please_select_channel), strings);
                }
                break;
        }
    }

    /**
     * One dialog instance is reused. If it is already showing, the method returns at once, so
     * repeated taps do not show it twice.
     */
    private void chooseChannelFragment(int requestCode, String sureString, List<String> typeStrings) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment))
            return;
        mChannelEncodeSetDialogFragment.initData(requestCode, sureString, typeStrings);
        mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
    }

    private void initView(DevicePushSetBean devicePushSetBean) {
        setNowDevicePushSetBean(devicePushSetBean);
        // Non-type-1 devices show the current channel name with the picker arrow. Type 1 shows the
        // fixed channel_ch_01 label and hides the arrow.
        if (mDeviceInfoBean.getDeviceType() != 1) {
            devicePushSetItemLayoutRigthTv.setText(nowDevicePushSetBean.getChannelName());
            devicePushSetItemLayoutSelect.setVisibility(View.VISIBLE);
        }else {
            devicePushSetItemLayoutRigthTv.setText(mActivity.getResources().getString(R.string.channel_ch_01));
            devicePushSetItemLayoutSelect.setVisibility(View.GONE);
        }
        List<DevicePushSetItemBean> devicePushSetItemBeans = creatAdapterData(nowDevicePushSetBean);
        //根据设备能力进行过滤
        removeNoSupport(devicePushSetItemBeans);
        if (mDevicePushSetAdapter != null)
            mDevicePushSetAdapter.setData(devicePushSetItemBeans);
    }

    /**
     * Removes rows for events the device lacks, matched by event name against pushTypeArray. Entry
     * 3 stays if either isDetectPerson or isHumanoid is true, and entry 6 is removed when the
     * device type is 0. Nothing is filtered when the device or its property bean is null.
     */
    private void removeNoSupport(List<DevicePushSetItemBean> devicePushSetItemBeans) {
        //根据设备能力进行过滤
        if (mDeviceInfoBean!=null&&mDeviceInfoBean.getmDevicePropertyBean()!=null){
            Iterator<DevicePushSetItemBean> iteratorConver = devicePushSetItemBeans.iterator();

            while(iteratorConver.hasNext()){
                DevicePushSetItemBean devicePushSetItemBean = iteratorConver.next();
                boolean isCheckIn;
                if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[2])) {
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isRecognitionFace();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[3])) {
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isDetectPerson()
                            &&!mDeviceInfoBean.getmDevicePropertyBean().isHumanoid();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[5])) {
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isEBike();
                }else if(devicePushSetItemBean.getPushItemName().equals(pushTypeArray[6])){
                    isCheckIn = mDeviceInfoBean.getDeviceType()== 0;
                }else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[7])){
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isDetectHelmet();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[8])){
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isDetectAbsent();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[9])){
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isDetectRegion();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[10])){
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isRetrograde();
                } else if (devicePushSetItemBean.getPushItemName().equals(pushTypeArray[11])){
                    isCheckIn = !mDeviceInfoBean.getmDevicePropertyBean().isCounterWire();
                }else continue;
                if (isCheckIn){
                    // Removing through the iterator lets the list shrink during the loop.
                    iteratorConver.remove();
                }
            }
        }
    }

    //获取适配器展示的item数据
    List<DevicePushSetItemBean> creatAdapterData(DevicePushSetBean nowDevicePushSetBean) {
        // Each pown entry becomes one row holding its event name and enabled flag, in map
        // iteration order. A null bean or map yields an empty list.
        List<DevicePushSetItemBean> datas = new ArrayList<>();
        if (nowDevicePushSetBean != null && nowDevicePushSetBean.getPown() != null) {
            for (Map.Entry<String, PushSetBean> set : nowDevicePushSetBean.getPown().entrySet()) {
                DevicePushSetItemBean devicePushSetItemBean = new DevicePushSetItemBean();
                devicePushSetItemBean.setPushItemIsOpen(set.getValue().isNoticeEnabled());
                devicePushSetItemBean.setPushItemName(set.getValue().getEventName());
                datas.add(devicePushSetItemBean);
            }
        }
        return datas;
    }

    @Override
    public void onItemClick(DevicePushSetItemBean devicePushSetItemBean, int position) {
        // Matches by event name and updates only the first PushSetBean with that name. The
        // snapshot stays untouched, so rigthClick can see the change.
        if (nowDevicePushSetBean != null && nowDevicePushSetBean.getPown() != null) {
            for (Map.Entry<String, PushSetBean> set : nowDevicePushSetBean.getPown().entrySet()) {
                if (devicePushSetItemBean.getPushItemName().equals(set.getValue().getEventName())) {
                    set.getValue().setNoticeEnabled(devicePushSetItemBean.isPushItemIsOpen());
                    break;
                }
            }
        }
    }

    public void editChange(String string, int identifying) {
        // 597 is the request code sent by onSingleClick. The settings of the first child whose
        // name contains the chosen label, in list order, are fetched, and the reply arrives as
        // code 65612.
        if (identifying == 597) {
            userChooseChannel = string;
            for (int i = 0; i < childDeviceInfoBean.size(); i++) {
                if (childDeviceInfoBean.get(i).getDeviceName().contains(string)) {
                    getMyParentFragment().getPushSet(childDeviceInfoBean.get(i).getDeviceId());
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(DevicePushSetBean data, int position) {
        initView(data);
    }

    /**
     * Asks the parent to reload the child devices of mDeviceInfoBean.
     */
    public void selectSure() {
        /**
         * 根据选择的通道刷新界面
         */
        getMyParentFragment().getChildDevice(mDeviceInfoBean);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Does nothing until a bean has been loaded. When moreConsistent reports true, the bean
        // goes to the parent's setPushSet; otherwise a modify_data_before_submitting toast is
        // shown.
        if (nowDevicePushSetBean != null) {
            if (DataPropertyComparUtil.moreConsistent(nowDevicePushSetBean, copyDevicePushSetBean)){
                /**
                 * 判断是否有修改过资料
                 */
                getMyParentFragment().setPushSet(nowDevicePushSetBean);
            }else
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));

        }
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick() returns false.
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * If copyData throws, the exception is dropped and copyDevicePushSetBean keeps its previous
     * value.
     */
    public void setNowDevicePushSetBean(DevicePushSetBean nowDevicePushSetBean) {
        this.nowDevicePushSetBean = nowDevicePushSetBean;
        try {
            copyDevicePushSetBean = DataPropertyComparUtil.copyData(nowDevicePushSetBean,DevicePushSetBean.class);
        }catch (Exception e){
        }
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }
}
