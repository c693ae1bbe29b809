/*
 * Shows and edits the video encoding settings of one child channel of a recorder as a list of ten
 * rows, typed 550 to 559, whose titles come from the encode_set_array resource. Tapping a row
 * builds its choices, mostly from the encode ability that the parent fragment has cached for the
 * current channel and stream, and opens a picker dialog. The picked text comes back through
 * editChange, which turns it into a number on the current bean and redraws the rows. Switching
 * channel or stream checks the parent's cached channel ability, encode ability and encode-bean
 * maps, requesting what is missing or offering a reload through a confirm dialog. The right title
 * button submits the bean only when DataPropertyComparUtil.moreConsistent returns true for it and
 * the baseline copy taken in setChannelEncodeBean.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lives inside DeviceSetHighFragment, reached through getMyParentFragment, which owns the device,
 * its child list, the cached abilities, the encode-bean maps and the presenter. This fragment
 * keeps only the bean being edited, its baseline copy and the id of the channel shown.
 */
public class ChannelEncodeSetNVRFragment extends BaseFragment<DeviceSetHighFragment> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "ChannelEncodeSet";
    /**
     * These three values are the type given to CreatDialog, and selectSure switches on the same
     * values to choose what to reload.
     */
    public static final int TYEP_QUERY_CHANNELENCODEBEAN = 0;
    public static final int TYEP_QUERY_CHANNELABILITY = 1;
    public static final int TYEP_QUERY_CHANNELECODEABILITY = 2;
    /**
     * Bound by ButterKnife from the layout returned by getLayoutId, so both views exist by the
     * time initCreat runs.
     */
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    /**
     * Child channels after Utils.filterChildList. Their names, formatted by
     * Utils.childDeviceInfoBeanName, are the choices for row 550, and editChange uses the same
     * formatted name to find the picked channel again.
     */
    private ArrayList<DeviceInfoBean> childDevicelist = new ArrayList<>();
    private DeviceSetAdapter deviceSetAdapter;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Edited in place by editChange and customBite. It is cleared in onDestroyView, so a recreated
     * view starts a fresh load unless setChannelEncodeBean is called first.
     */
    private ChannelEncodeBean nowChannelEncodeBean;
    private CustomBiteDialogFragment customBiteDialogFragment;
    /**
     * Baseline taken whenever a new bean is set. rigthClick compares the edited bean against it.
     */
    private ChannelEncodeBean copyChannelEncodeBean;
    /**
     * Device id of the channel shown. initCreat resets it to an empty string, and while it is
     * empty several paths fall back to the first child's device id.
     */
    private String iotid;

    /**
     * Confirm dialog whose type is one of the TYEP_QUERY_ constants. selectSure handles those same
     * types by starting the matching reload.
     */
    private void CreatDialog(String title, int type) {
        SureCancleDialogFragment cancleSureDialogFragment = new SureCancleDialogFragment();
        cancleSureDialogFragment.initContent(title, type);
        cancleSureDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public void OnItemViewClick(TitleItemBean bean, int pos) {
        try {
            List<String> mList = null;
            int itemType = -1;
            String title = "";
            switch (bean.getItemType()) {
                case 550:
                    // On an HVR device the channel row does nothing; it returns before any list is
                    // built.
                    if (DeviceUtils.isHVR(getMyParentFragment().getDeviceInfoBean())) {
                        return;
                    }
                    mList = new ArrayList<>();
                    itemType = 550;
                    // The title is taken by index from the array that initItemData also uses, so
                    // row type 550 + i always pairs with entry i.
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[0];
                    // A null child list means a toast and no picker. An empty list gives an empty
                    // list of choices, not a toast.
                    if (childDevicelist != null) {
                        for (DeviceInfoBean deviceInfoBean : childDevicelist) {
                            mList.add(Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()));
                        }
                    } else {
                        mList = null;
                    }
                    if (mList == null) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.device_nvr_child_error));
                        return;
                    }
                    break;
                case 551:
                    // An empty iotid means no channel has been resolved yet, so the stream cannot
                    // be switched. The user is offered a reload of the channel ability instead.
                    if (TextUtils.isEmpty(iotid)) {
                        CreatDialog(mActivity.getString(R.string.channel_ability_info_error_is_reopen_view), TYEP_QUERY_CHANNELABILITY);
                        return;
                    }
                    itemType = 551;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[1];
                    mList = new ArrayList<>();
                    // Main comes first and child second. editChange turns the picked label back
                    // into a number with streamTypeToInt.
                    mList.add(mActivity.getResources().getString(R.string.stream_type_main));
                    mList.add(mActivity.getResources().getString(R.string.stream_type_child));
                    break;
                case 552:
                    // Rows 552 to 559 all need a loaded bean that has its Aliyun part. Without
                    // one, the user is offered a reload of the encode data.
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 552;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[2];
                    mList = new ArrayList<>();
                    // The choices are the display values of the AV type map in the ability cached
                    // for this channel and its current stream. editChange maps the picked label
                    // back with the same ability.
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                    break;
                case 553:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 553;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[3];
                    mList = new ArrayList<>();
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getResolutionMap().values());
                    break;
                case 554:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 554;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[4];
                    mList = new ArrayList<>();
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                    break;
                case 555:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 555;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[5];
                    mList = new ArrayList<>();
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitRateMap().values());
                    break;
                case 556:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 556;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[6];
                    mList = new ArrayList<>();
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                    break;
                case 557:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 557;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[7];
                    mList = new ArrayList<>();
                    // Six fixed quality labels. picQualityToInt in editChange converts the picked
                    // label back without using any ability.
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_0));
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_1));
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_2));
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_3));
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_4));
                    mList.add(mActivity.getResources().getString(R.string.pic_quality_5));
                    break;
                case 558:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 558;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[8];
                    mList = new ArrayList<>();
                    mList.addAll(getMyParentFragment()
                            .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getVideoEncTypeMap().values());
                    break;
                case 559:
                    if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                        return;
                    }
                    itemType = 559;
                    title = mActivity.getResources().getStringArray(R.array.encode_set_array)[9];
                    mList = new ArrayList<>();
                    // Adds 91 strings from "10" to "100": i starts at 10 and stops before 101.
                    // editChange parses the picked one back with Integer.parseInt.
                    for (int i = 10; i < 101; i++) {
                        mList.add(i + "");
                    }
                    break;
                // Unknown row types open nothing.
                default:
                    return;
            }
            // Reached only through a case that set itemType, title and a non-null mList.
            chooseChannelFragment(itemType, title, mList);
        } catch (Exception e) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    /**
     * Reuses one picker instance. It is shown only when that instance is not showing and no
     * fragment with its tag is already in the child manager, so a quick double tap opens a single
     * picker.
     */
    private void chooseChannelFragment(int type, String title, List<String> mList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment) && getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null) {
            mChannelEncodeSetDialogFragment.initData(type, title, mList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies the picked text for the given row type. Nothing happens until a bean is loaded.
     * Field rows convert the text to a value with the converter on AliyunChannelEncodeBean, using
     * the same ability that supplied the choices. They return without redrawing if the value did
     * not change, and otherwise set it and fall through to the redraw at the end. Rows 550 and 551
     * return early because they start loads instead.
     */
    public void editChange(String message, int type) {
        if (nowChannelEncodeBean == null) {
            return;
        }
        switch (type) {
            case 550:
                // The first child whose formatted name equals the picked text is used. A name with
                // no match leaves everything unchanged.
                if (childDevicelist != null) {
                    DeviceInfoBean infobean = null;
                    for (DeviceInfoBean deviceInfoBean : childDevicelist) {
                        if (Utils.childDeviceInfoBeanName(deviceInfoBean.getDeviceName()).equals(message)) {
                            infobean = deviceInfoBean;
                            break;
                        }
                    }
                    if (infobean == null) {
                        return;
                    }
                    // A placeholder bean holding only the channel name and an empty Aliyun part is
                    // shown straight away. setChannelEncodeBean also resets the baseline.
                    // changeChannel then resolves the real data.
                    ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                    channelEncodeBean.setChannelName(Utils.childDeviceInfoBeanName(infobean.getDeviceName()));
                    channelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
                    setChannelEncodeBean(channelEncodeBean);
                    initItemData(nowChannelEncodeBean);
                    changeChannel(infobean);
                }
                return;
            case 551:
                if (nowChannelEncodeBean == null) {
                    changeStream(iotid);
                } else {
                    // Acts only when the picked stream differs from the current one. If no encode
                    // ability is cached for the new stream it is requested; otherwise the encode
                    // bean for this channel and the new stream is requested.
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType() != nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(message)) {
                        if(getMyParentFragment()
                                .getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(message)
                                ) == null){
                            getMyParentFragment().getDeviceEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(message));
                        }else{
                            getMyParentFragment().getChannelEncodeBean(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(message));
                        }
                    }
                }
                return;
            case 552:
                // The ability for the current stream translates the label into its numeric AV
                // type. An equal value means no change and no redraw.
                int AVType = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() == AVType) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(AVType);
                break;
            case 553:
                int Resolution = nowChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getResolution() == Resolution) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setResolution(Resolution);
                break;
            case 554:
                int BitType = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() == BitType) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(BitType);
                break;
            case 555:
                int BitRate = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                // A result of -1 from bitRateToInt does not set a bitrate. It opens the custom
                // bitrate dialog with the same ability, and customBite is the method that stores a
                // custom value.
                if(BitRate==-1){
                    creatCustomBiteDialogFragment(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    return;
                }
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitrate() == BitRate) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(BitRate);
                break;
            case 556:
                int FrameRate = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() == FrameRate) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(FrameRate);
                break;
            case 557:
                int PicQuality = nowChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToInt(message);
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getPicQuality() == PicQuality) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setPicQuality(PicQuality);
                break;
            case 558:
                int VideoEncType = nowChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToInt(message, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getVideoEncType() == VideoEncType) {
                    return;
                }
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setVideoEncType(VideoEncType);
                break;
            case 559:
                // The row 559 choices are all decimal strings from 10 to 100, so for example "25"
                // sets an I-frame interval of 25.
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setIFrameInterval(Integer.parseInt(message));
                break;
            default:
                return;
        }
        // Rebuilds every row from the updated bean so the picked value shows in its row.
        initItemData(nowChannelEncodeBean);
    }

    /**
     * Reuses one dialog instance and hands it the ability for the current stream before showing
     * it. showNow adds it at once, so the check against its tag sees it straight away on the next
     * call.
     */
    private void creatCustomBiteDialogFragment(ChannelEcondeAbilityBean ecodeAbility) {
        if(customBiteDialogFragment==null){
            customBiteDialogFragment = new CustomBiteDialogFragment();
        }
        if(!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment ,"CustomBiteDialogFragment" , getChildManager())){
            customBiteDialogFragment.setChannelEcondeAbilityBean(ecodeAbility);
            customBiteDialogFragment.showNow(getChildManager() , "CustomBiteDialogFragment");
        }
    }

    /**
     * Stores the sentinel ChannelEcondeAbilityBean.CUSTOM_BIT_RATE2 as the bitrate and keeps the
     * entered value in InBit, then redraws. A bean must already be loaded.
     */
    public void customBite(int bitRate){
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE2);
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bitRate);
        initItemData(nowChannelEncodeBean);
    }

    /**
     * Starts the reload that matches the confirmed dialog type. The load dialog is opened with the
     * code that handleMessage uses to close it.
     */
    public void selectSure(int type) {
        switch (type) {
            case TYEP_QUERY_CHANNELENCODEBEAN://重置编码数据
                // With no channel resolved, asks the parent for the encode bean without an id.
                // Otherwise asks for this channel with stream type 0, the type whose beans
                // changeChannel reads from getMap.
                if (TextUtils.isEmpty(iotid)) {
                    ((HomeAcitivty) mActivity).creatLoadDialog("", 65576);
                    getMyParentFragment().getChannelEncodeBean(false);
                } else {
                    getMyParentFragment().getChannelEncodeBean(iotid, 0);
                }
                break;
            case TYEP_QUERY_CHANNELABILITY://重新读取通道能力集
                ((HomeAcitivty) mActivity).creatLoadDialog("", 65576);
                // With no iotid this falls back to the first child, so it needs a non-empty child
                // list.
                getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid) ? childDevicelist.get(0).getDeviceId() : iotid);
                break;
            case TYEP_QUERY_CHANNELECODEABILITY://重新读取通道编码能力集
                ((HomeAcitivty) mActivity).creatLoadDialog("", 65576);
                // The stream type comes from the right-hand text of row index 1, the stream row
                // built by initItemData, converted by Utils.streamTypeToInt.
                getMyParentFragment().getDeviceEcodeAbility(TextUtils.isEmpty(iotid) ? childDevicelist.get(0).getDeviceId() : iotid, Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()));
                break;
        }
    }

    @Override
    public void initCreat() {
        iotid = "";
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.encode_set), mActivity.getResources().getString(R.string.complete), this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(manager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        childDevicelist = (ArrayList<DeviceInfoBean>) getMyParentFragment().getDeviceChildList();
        // The filtered list replaces the parent's list. Everything later reads this one.
        childDevicelist = Utils.filterChildList(childDevicelist, getMyParentFragment().getDeviceInfoBean());
        if (nowChannelEncodeBean != null) {
            initItemData(nowChannelEncodeBean);
            iotid = nowChannelEncodeBean.getIotid();
        } else {
            if (childDevicelist != null && childDevicelist.size() > 0) {
                // iotid stays empty on this path; it is set once handleMessage receives a bean.
                getMyParentFragment().getChannelAbility(childDevicelist.get(0).getDeviceId());
                ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
                channelEncodeBean.setChannelName(Utils.childDeviceInfoBeanName(childDevicelist.get(0).getDeviceName()));
                channelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
                setChannelEncodeBean(channelEncodeBean);
                initItemData(nowChannelEncodeBean);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.sub_device_information_abnormal_refresh_device_list_again));
            }
        }
    }

    /**
     * 切换子设备
     *
     * @param bean
     */
    private void changeChannel(DeviceInfoBean bean) {
        // Works in stages. If the channel ability is not cached, the id is remembered and the
        // ability requested. If the ability shows no encode configuration, a toast says the
        // channel is not supported. Otherwise, if the encode ability for the current stream is
        // missing it is requested; if it is present, the cached encode bean is used or a reload is
        // offered.
        if (bean != null) {
            switch (checkHasChannelAbilityBean(bean.getDeviceId())) {
                case RESULT_NULL:
                    iotid = bean.getDeviceId();
                    // iotid was just set from the device id, so the first-child fallback applies
                    // only when that id is empty.
                    getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid) ? childDevicelist.get(0).getDeviceId() : iotid);
                    break;
                case RESULT_TURE:
                    // The current stream is read from the stream row's text rather than from the
                    // bean. At this point the bean is the placeholder whose stream type has not
                    // been loaded.
                    switch (checkHasChannelEcodeAbilityBean(bean.getDeviceId(), Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()))) {
                        case RESULT_NULL:
                            iotid = bean.getDeviceId();
                            getMyParentFragment().getDeviceEcodeAbility(TextUtils.isEmpty(iotid) ? childDevicelist.get(0).getDeviceId() : iotid, Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()));
                            break;
                        case RESULT_TURE:
                            // Stream type 0 reads the bean from the parent's getMap and any other
                            // type from getChildMap, keyed by device id.
                            ChannelEncodeBean channelEncodeBean = (Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()) == 0 ? getMyParentFragment().getMap() : getMyParentFragment().getChildMap()).get(bean.getDeviceId());
                            if (channelEncodeBean != null) {
                                setChannelEncodeBean(channelEncodeBean);
                                iotid = nowChannelEncodeBean.getIotid();
                                initItemData(nowChannelEncodeBean);
                            } else {
                                iotid = bean.getDeviceId();
                                // No cached bean for this channel and stream yet, so the confirm
                                // dialog offers to fetch the encode data.
                                CreatDialog(mActivity.getString(R.string.encode_info_is_get), TYEP_QUERY_CHANNELENCODEBEAN);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case RESULT_FALSE:
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.child_device_not_supported));
                    break;
            }
        }
    }

    /**
     * The same encode-ability stage as changeChannel, applied to the given id and the stream shown
     * in row index 1. A found bean becomes current, but the rows are not redrawn here.
     */
    private void changeStream(String iotid) {
        switch (checkHasChannelEcodeAbilityBean(iotid, Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()))) {
            case RESULT_NULL:
                this.iotid = iotid;
                CreatDialog(mActivity.getResources().getString(R.string.channel_ecode_ability_info_error_is_reopen_view),TYEP_QUERY_CHANNELECODEABILITY);
                break;
            case RESULT_TURE:
                ChannelEncodeBean channelEncodeBean = (Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()) == 0 ? getMyParentFragment().getMap() : getMyParentFragment().getChildMap()).get(iotid);
                if (channelEncodeBean != null) {
                    setChannelEncodeBean(channelEncodeBean);
                    this.iotid = nowChannelEncodeBean.getIotid();
                } else {
                    this.iotid = iotid;
                    CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reduces the parent's cached channel ability to three outcomes: not cached, cached with
     * encode configuration, or cached without it.
     */
    private CheckResult checkHasChannelAbilityBean(String iotid) {
        ChannelAbilityBean channelAbilityBean = getMyParentFragment().getChannelAbilityBean(iotid);
        if (channelAbilityBean == null) {
            return CheckResult.RESULT_NULL;
        } else if (channelAbilityBean.isHasEncodeConfig()) {
            return CheckResult.RESULT_TURE;
        } else {
            return CheckResult.RESULT_FALSE;
        }
    }

    /**
     * Only two outcomes: the encode ability for this id and stream type is cached or it is not.
     */
    private CheckResult checkHasChannelEcodeAbilityBean(String iotid, int streamType) {
        ChannelEcondeAbilityBean ecodeAbility = getMyParentFragment().getEcodeAbility(iotid, streamType);
        if (ecodeAbility == null) {
            return CheckResult.RESULT_NULL;
        } else {
            return CheckResult.RESULT_TURE;
        }
    }

    /**
     * Builds one row for each entry of encode_set_array, in array order, and replaces the
     * adapter's data. Other methods rely on this order when they read index 1 as the stream row.
     */
    private void initItemData(ChannelEncodeBean channelEncodeBean) {
        String[] nameArrays = mActivity.getResources().getStringArray(R.array.encode_set_array);
        ArrayList<TitleItemBean> list = new ArrayList<>();
        for (int i = 0; i < nameArrays.length; i++) {
            list.add(creatTitleBean(nameArrays[i], i, channelEncodeBean));
        }
        deviceSetAdapter.setData(list);
    }

    /**
     * Chooses a row by comparing the title text with each array entry, not by position. For
     * example, a title equal to entry 3 becomes type 553, with text from resolutionToString under
     * the ability for the bean's iotid and stream. When two entries have the same text, the
     * earlier one wins.
     */
    private TitleItemBean creatTitleBean(String title, int position, ChannelEncodeBean channelEncodeBean) {
        TitleItemBean bean = new TitleItemBean();
        String Text = "";
        int type = 0;
        if (mActivity.getResources().getStringArray(R.array.encode_set_array)[0].equals(title)) {
            type = 550;
            Text = channelEncodeBean.getChannelName();
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[1].equals(title)) {
            type = 551;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().streamTypeToString();
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[2].equals(title)) {
            type = 552;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().avTypeToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[3].equals(title)) {
            type = 553;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().resolutionToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[4].equals(title)) {
            type = 554;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().bitTypeToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[5].equals(title)) {
            type = 555;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().bitRateToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[6].equals(title)) {
            type = 556;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().frameRateToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[7].equals(title)) {
            type = 557;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().picQualityToString();
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[8].equals(title)) {
            type = 558;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToString(getMyParentFragment().getEcodeAbility(channelEncodeBean.getIotid(), channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[9].equals(title)) {
            type = 559;
            Text = channelEncodeBean.getAliyunChannelEncodeBean().iFrameIntervalToString();
        } else {
            // A title that matches no entry yields a bean initialised with no arguments.
            bean.init();
            return bean;
        }
        // Every matched row gets the right-arrow icon, its current value as the right-hand text,
        // and its type, which OnItemViewClick switches on.
        bean.init(title, R.mipmap.arrow_right_gray, Text, type);
        return bean;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65576:
                ((HomeAcitivty) mActivity).cancleLoadDialog(65576);
                if (msg.obj != null) {
                    setChannelEncodeBean((ChannelEncodeBean) msg.obj);
                    initItemData(nowChannelEncodeBean);
                    iotid = nowChannelEncodeBean.getIotid();
                }
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if (nowChannelEncodeBean != null) {
            if (DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean, copyChannelEncodeBean)) {
                AliyunChannelEncodeBean bean = nowChannelEncodeBean.getAliyunChannelEncodeBean();
                // When the parent has no presenter, nothing is sent and no message is shown.
                if (getMyParentFragment().mPersenter != null) {
                    getMyParentFragment().mPersenter.setDeviceEncode(nowChannelEncodeBean.getIotid(), bean);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view), TYEP_QUERY_CHANNELENCODEBEAN);
        }
    }

    /**
     * Public so the parent can hand over a bean before the view exists. Each call also replaces
     * the baseline with the result of DataPropertyComparUtil.copyData, so later edits are compared
     * against the state at load time.
     */
    public void setChannelEncodeBean(ChannelEncodeBean channelEncodeBean) {
        this.nowChannelEncodeBean = channelEncodeBean;
        copyChannelEncodeBean = DataPropertyComparUtil.copyData(channelEncodeBean, ChannelEncodeBean.class);
    }

    @Override
    public void onDestroyView() {
        nowChannelEncodeBean = null;
        super.onDestroyView();
    }

    /**
     * Outcomes of the two ability checks. RESULT_FALSE is produced only by
     * checkHasChannelAbilityBean.
     */
    enum CheckResult {
        RESULT_NULL, RESULT_FALSE, RESULT_TURE
    }

}
