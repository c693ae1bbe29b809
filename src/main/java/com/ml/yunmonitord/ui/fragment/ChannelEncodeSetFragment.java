/*
 * Shows one channel's video encoding settings as a list of rows and lets the user edit them before
 * sending them to the device. The bean arrives either through setChannelEncodeBean or, when none
 * is set at creation, through a message with code 65576 after the parent fragment is asked to load
 * it. In both cases a copy is kept as a baseline for later comparison. Tapping a row opens a
 * choice dialog whose options come from the parent's encode ability for the current stream type.
 * The chosen string comes back through editChange, which turns it into the bean's int code and
 * rebuilds the rows. The title's right button submits the edited bean through the parent's
 * presenter, but only when DataPropertyComparUtil.moreConsistent returns true for the bean and its
 * copy.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lives inside a DeviceSetHighFragment parent, reached through getMyParentFragment, which loads
 * the encode data, supplies an ability bean per stream type and holds the presenter. Implementing
 * the adapter's OnItemClick routes each row tap to OnItemViewClick.
 */
public class ChannelEncodeSetFragment extends BaseFragment<DeviceSetHighFragment> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "ChannelEncodeSet";

    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;

    /**
     * Holds the rows built by initItemData; it is created in initCreat, so initItemData must not
     * run before that point.
     */
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Created lazily and reused for every row, with initData replacing its contents before each
     * show.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Edited in place by editChange and customBite and sent as is by rigthClick. It is null until
     * a bean is set, and onDestroyView clears it again.
     */
    private ChannelEncodeBean nowChannelEncodeBean;
    /**
     * Snapshot taken only in setChannelEncodeBean; editChange never touches it, so it stays the
     * baseline for the comparison in rigthClick until a new bean is loaded.
     */
    private ChannelEncodeBean copyChannelEncodeBean;
    /**
     * Custom bit rate dialog, created on first use in creatCustomBiteDialogFragment and reused
     * afterwards.
     */
    private CustomBiteDialogFragment customBiteDialogFragment;

    /**
     * Replaces the edited bean and its baseline copy together, so the comparison in rigthClick
     * always measures edits against the most recently loaded data. Calling it before the view
     * exists only stores the bean; initCreat then builds the rows from it.
     */
    public void setChannelEncodeBean(ChannelEncodeBean mChannelEncodeBean) {
        this.nowChannelEncodeBean = mChannelEncodeBean;
        copyChannelEncodeBean = DataPropertyComparUtil.copyData(mChannelEncodeBean, ChannelEncodeBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    /**
     * Sets up the title with a back arrow on the left and a complete label on the right, both
     * routed back to this fragment, then attaches the adapter and its click listener.
     */
    @Override
    public void initCreat() {
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.encode_set), mActivity.getResources().getString(R.string.complete), this);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(manager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        // The adapter must exist before this branch, because initItemData pushes rows into it.
        // With no bean yet, the parent is asked to load one, and the result is expected to come
        // back through handleMessage.
        if (nowChannelEncodeBean != null) {
            initItemData(nowChannelEncodeBean);
        } else {
            getMyParentFragment().getChannelEncodeBean();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Message code 65576 closes the load dialog that selectSure opened under the same code. A null
     * payload closes the dialog but leaves the current rows as they were. Every message returns
     * false.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 65576) {
            ((HomeAcitivty) mActivity).cancleLoadDialog(65576);
            if (message.obj != null) {
                ChannelEncodeBean mChannelEncodeBean = (ChannelEncodeBean) message.obj;
                // Resetting through setChannelEncodeBean also refreshes the baseline copy, so a
                // reload discards the comparison against any earlier edits.
                setChannelEncodeBean(mChannelEncodeBean);
                initItemData(nowChannelEncodeBean);
            }
        }
        return false;
    }

    /**
     * Builds exactly one row per entry of encode_set_array, in array order, and replaces all
     * adapter data at once. It is called again after every accepted edit, so the visible subtitles
     * always reflect the bean's current values.
     */
    private void initItemData(ChannelEncodeBean mChannelEncodeBean) {
        String[] system_set_array_0 = mActivity.getResources().getStringArray(R.array.encode_set_array);
        ArrayList<TitleItemBean> titleLlemBeans = new ArrayList<>();
        for (int i = 0; i < system_set_array_0.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(system_set_array_0[i], i, mChannelEncodeBean);
            titleLlemBeans.add(titleItemBean);
        }
        deviceSetAdapter.setData(titleLlemBeans);
    }

    /**
     * Finds which array entry the title equals and tags the row with 550 plus that index. For
     * example, the entry at index 3 becomes type 553, whose subtitle is resolutionToString for the
     * ability of the bean's current stream type. Because matching is by text, if two entries had
     * the same text the first matching branch would win.
     */
    private TitleItemBean creatTitleBean(String title, int position, ChannelEncodeBean mChannelEncodeBean) {

        TitleItemBean mTitleItemBean = new TitleItemBean<>();
        String[] encode_set_array = mActivity.getResources().getStringArray(R.array.encode_set_array);
        String sub_title = "";
        int icon = 0;
        if (encode_set_array[0].equals(title)) {
            // the channel name row has no arrow icon
            sub_title = mChannelEncodeBean.getChannelName();
            mTitleItemBean.init(title, icon, sub_title, 550);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[1].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToString();
            mTitleItemBean.init(title, icon, sub_title, 551);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[2].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            // The raw string is turned into a localized label: "Main Stream" becomes the video
            // label and "Aux Stream" the media label. Any other value leaves the subtitle empty.
            String avType = mChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            if (avType.equals("Main Stream")) {
                sub_title = mActivity.getResources().getString(R.string.av_type_video);
            } else if (avType.equals("Aux Stream")) {
                sub_title = mActivity.getResources().getString(R.string.av_type_media);
            }
            mTitleItemBean.init(title, icon, sub_title, 552);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[3].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            mTitleItemBean.init(title, icon, sub_title, 553);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[4].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            // Only "VBR" and "CBR" get localized labels; any other bit type string leaves the
            // subtitle empty.
            String bitType = mChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            if (bitType.equals("VBR")) {
                sub_title = mActivity.getResources().getString(R.string.str_vbr);
            } else if (bitType.equals("CBR")) {
                sub_title = mActivity.getResources().getString(R.string.str_cbr);
            }
            mTitleItemBean.init(title, icon, sub_title, 554);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[5].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            mTitleItemBean.init(title, icon, sub_title, 555);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[6].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            // "FULL" is replaced with its localized label, and any other frame rate string is
            // shown exactly as returned.
            if (sub_title.equals("FULL")) {
                sub_title = mActivity.getResources().getString(R.string.str_frame_full);
            }
            mTitleItemBean.init(title, icon, sub_title, 556);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[7].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToString();
            mTitleItemBean.init(title, icon, sub_title, 557);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[8].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToString(getMyParentFragment().getEcodeAbility(mChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
            mTitleItemBean.init(title, icon, sub_title, 558);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[9].equals(title)) {
            icon = R.mipmap.arrow_right_gray;
            sub_title = mChannelEncodeBean.getAliyunChannelEncodeBean().iFrameIntervalToString();
            mTitleItemBean.init(title, icon, sub_title, 559);
        } else {
            // Titles that match none of the ten known entries get the parameterless init and no
            // item type from the 550 to 559 range.
            mTitleItemBean.init();
        }
        return mTitleItemBean;
    }

    /**
     * Navigates back only when flagLeftClick returns false; the base leftClick runs in both cases.
     */
    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // The base handling runs first, whether or not a bean is loaded.
        super.rigthClick();
        if (nowChannelEncodeBean != null) {
            boolean isConsistent = DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean, copyChannelEncodeBean);
            if (isConsistent) {
                AliyunChannelEncodeBean mAliyunChannelEncodeBean = nowChannelEncodeBean.getAliyunChannelEncodeBean();
                // A negative bitrate combined with a non-positive inBit is turned into the custom
                // form before sending. inBit is filled from bitRateToInbit and bitrate is set to
                // CUSTOM_BIT_RATE. For example, bitrate -5 with inBit 0 is sent with inBit taken
                // from bitRateToInbit and bitrate CUSTOM_BIT_RATE.
                if (null != mAliyunChannelEncodeBean && mAliyunChannelEncodeBean.getBitrate() < 0 && mAliyunChannelEncodeBean.getInBit() <= 0) {
                    mAliyunChannelEncodeBean.setInBit(mAliyunChannelEncodeBean.bitRateToInbit());
                    mAliyunChannelEncodeBean.setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE);
                }
                // With no presenter on the parent, nothing is sent and no message is shown.
                if (getMyParentFragment().mPersenter != null) {
                    getMyParentFragment().mPersenter.setDeviceEncode(nowChannelEncodeBean.getIotid(), mAliyunChannelEncodeBean);
                }
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            // With no bean loaded, this shows the dialog that offers to reload the encode data.
            CreatDialog(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bean makes a recreated view go through the load path in initCreat again.
        // The copy is left in place until the next setChannelEncodeBean.
        nowChannelEncodeBean = null;
    }

    /**
     * Shows a confirm or cancel dialog carrying the given tag; both call sites pass 0.
     */
    private void CreatDialog(int tag) {
        SureCancleDialogFragment dialogFragment = new SureCancleDialogFragment();
        dialogFragment.initContent(mActivity.getString(R.string.encode_info_error_is_reopen_view), tag);
        dialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Opens the load dialog under code 65576 before asking the parent to reload, because
     * handleMessage closes that same code when the reply arrives. The tag argument is not read.
     */
    public void selectSure(int tag) {
        ((HomeAcitivty) mActivity).creatLoadDialog("", 65576);
        getMyParentFragment().getChannelEncodeBean(false);
    }

    @Override
    public void OnItemViewClick(TitleItemBean mTitleItemBean, int position) {

        // A bean without its encode part cannot fill any option list, so the reload dialog is
        // offered instead.
        if (null == nowChannelEncodeBean.getAliyunChannelEncodeBean()) {
            CreatDialog(0);
            return;
        }
        // Any exception while building an option list, for example a null ability bean for the
        // stream type or a null map, is caught here and shown as a data error toast.
        try {
            switch (mTitleItemBean.getItemType()) {
                case 550:
                    // The channel name row opens no dialog.
                    getMyParentFragment().getDeviceInfoBean().getDeviceType();
                    break;
                case 551:
                    // Two fixed options; the picked string comes back through editChange as type
                    // 551.
                    ArrayList<String> stringList = new ArrayList<>();
                    stringList.add(mActivity.getResources().getString(R.string.stream_type_main));
                    stringList.add(mActivity.getResources().getString(R.string.stream_type_child));
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[1], stringList);
                    break;
                case 552:
                    List<String> avTypeNameList = new ArrayList<>();
                    List<String> avTypeList = new ArrayList<>();
                    // Options are the ability map's values in that map's iteration order.
                    // Unrecognized values become empty strings, so the list keeps one entry per
                    // map value.
                    avTypeList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                    for (int i = 0; i < avTypeList.size(); i++) {
                        String avTypeString = avTypeList.get(i);
                        if (avTypeString.equals("Main Stream")) {
                            avTypeString = mActivity.getResources().getString(R.string.av_type_video);
                        } else if (avTypeString.equals("Aux Stream")) {
                            avTypeString = mActivity.getResources().getString(R.string.av_type_media);
                        } else {
                            avTypeString = "";
                        }
                        avTypeNameList.add(avTypeString);
                    }
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[2], avTypeNameList);
                    break;
                case 553:
                    List<String> resolutionList = new ArrayList<>();
                    // Resolution strings from the ability map are offered unchanged, and
                    // editChange converts the chosen one back with resolutionToInt.
                    resolutionList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getResolutionMap().values());
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[3], resolutionList);
                    break;
                case 554:
                    List<String> bitTypeNameList = new ArrayList<>();
                    List<String> bitTypeList = new ArrayList<>();
                    // As with the AV type list, only "VBR" and "CBR" get localized labels and any
                    // other value is shown as an empty entry.
                    bitTypeList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                    for (int i = 0; i < bitTypeList.size(); i++) {
                        String bitTypeString = bitTypeList.get(i);
                        if (bitTypeString.equals("VBR")) {
                            bitTypeString = mActivity.getResources().getString(R.string.str_vbr);
                        } else if (bitTypeString.equals("CBR")) {
                            bitTypeString = mActivity.getResources().getString(R.string.str_cbr);
                        } else {
                            bitTypeString = "";
                        }
                        bitTypeNameList.add(bitTypeString);
                    }
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[4], bitTypeNameList);

                    break;
                case 555:
                    List<String> bitRateList = new ArrayList<>();
                    // The ability's bit rate strings are offered as is. editChange treats a choice
                    // that bitRateToInt maps to -1 as a request for a custom value.
                    bitRateList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitRateMap().values());
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[5], bitRateList);
                    break;
                case 556:
                    List<String> frameList = new ArrayList<>();
                    List<String> frameNameList = new ArrayList<>();
                    // Only "FULL" is localized here; editChange maps that label back to "FULL"
                    // before converting.
                    frameList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                    for (int i = 0; i < frameList.size(); i++) {
                        if (frameList.get(i).equals("FULL")) {
                            frameNameList.add(mActivity.getResources().getString(R.string.str_frame_full));
                        } else {
                            frameNameList.add(frameList.get(i));
                        }
                    }
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[6], frameNameList);
                    break;
                case 557:
                    // Six fixed quality labels; picQualityToInt in editChange turns the chosen
                    // label back into its code.
                    ArrayList<String> picQualityList = new ArrayList<>();
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_0));
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_1));
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_2));
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_3));
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_4));
                    picQualityList.add(mActivity.getResources().getString(R.string.pic_quality_5));
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[7], picQualityList);
                    break;
                case 558:
                    ArrayList<String> videoEncTypeList = new ArrayList<>();
                    videoEncTypeList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getVideoEncTypeMap().values());
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[8], videoEncTypeList);
                    break;
                case 559:
                    ArrayList<String> iFrameIntervalList = new ArrayList<>();
                    // Offers the values 10 to 100 inclusive, 91 entries in all, as decimal strings
                    // that editChange parses back with Integer.parseInt.
                    for (int i = 10; i < 101; i++) {
                        iFrameIntervalList.add(i + "");
                    }
                    chooseChannelFragment(mTitleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[9], iFrameIntervalList);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    /**
     * The dialog is shown only when it is not already showing and no fragment with its tag is in
     * the child manager, so a quick second tap cannot stack a second copy. The item type is passed
     * along so the chosen value can be routed back to editChange.
     */
    private void chooseChannelFragment(int type, String title, List<String> dataList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment) && getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null) {
            mChannelEncodeSetDialogFragment.initData(type, title, dataList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Converts a chosen display string back into the bean's int code, using the ability bean for
     * the current stream type where the case needs one. The bean is written only when the value
     * differs, and the rows are rebuilt only after a write. For example, picking the localized VBR
     * label maps to "VBR" and then to bitTypeToInt; if that equals getBitType, the method returns
     * without changes.
     */
    public void editChange(String stringValue, int type) {
        boolean isUpdate = false;
        if (nowChannelEncodeBean != null) {
            switch (type) {
                case 551:
                    // a stream type change reloads the encode data instead of refreshing the list
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType() != nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(stringValue)) {
                        // This fires only when the chosen stream type differs from the current
                        // one, passing the device iotid and the new int stream type. Choosing the
                        // same type does nothing.
                        getMyParentFragment().getChannelEncodeBean(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(stringValue));
                    }
                    return;
                case 552:
                    // A label that matches neither localized option leaves the string empty, and
                    // that empty string is still passed to avTypeToInt.
                    String avTypeString = "";
                    if (stringValue.equals(mActivity.getResources().getString(R.string.av_type_video))) {
                        avTypeString = "Main Stream";
                    } else if (stringValue.equals(mActivity.getResources().getString(R.string.av_type_media))) {
                        avTypeString = "Aux Stream";
                    }
                    int avTypeInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(avTypeString, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() != avTypeInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(avTypeInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 553:
                    int resolutionInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToInt(stringValue, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getResolution() != resolutionInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setResolution(resolutionInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 554:
                    // As with the AV type, an unmatched label is passed on to bitTypeToInt as an
                    // empty string.
                    String bitTypeString = "";
                    if (stringValue.equals(mActivity.getResources().getString(R.string.str_vbr))) {
                        bitTypeString = "VBR";
                    } else if (stringValue.equals(mActivity.getResources().getString(R.string.str_cbr))) {
                        bitTypeString = "CBR";
                    }
                    int bitTypeInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(bitTypeString, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() != bitTypeInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(bitTypeInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 555:
                    int bitRateInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToInt(stringValue, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    // -1 means a custom bit rate, which is entered in a separate dialog
                    if (bitRateInt == -1) {
                        // The current bitrate is left as it is here; the entered value arrives
                        // later through customBite.
                        creatCustomBiteDialogFragment(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        return;
                    }
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitrate() != bitRateInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(bitRateInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 556:
                    // The localized full label is mapped back to "FULL" so frameRateToInt sees the
                    // same string the ability map returned.
                    String frame_Str = stringValue;
                    if (stringValue.equals(mActivity.getResources().getString(R.string.str_frame_full))) {
                        frame_Str = "FULL";
                    }
                    int frameRateInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(frame_Str, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() != frameRateInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(frameRateInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 557:
                    int picQualityToInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToInt(stringValue);
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getPicQuality() != picQualityToInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setPicQuality(picQualityToInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 558:
                    int videoEncTypeToInt = nowChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToInt(stringValue, getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getVideoEncType() != videoEncTypeToInt) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setVideoEncType(videoEncTypeToInt);
                    } else {
                        return;
                    }
                    isUpdate = true;
                    break;
                case 559:
                    // Unlike the other cases there is no comparison with the current value, so the
                    // rows are rebuilt even when the same interval is chosen again.
                    int iFrameInterval = Integer.parseInt(stringValue);
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setIFrameInterval(iFrameInterval);
                    isUpdate = true;
                    break;
            }

            if (isUpdate) {
                initItemData(nowChannelEncodeBean);
            }
        }
    }

    /**
     * The dialog receives the ability bean for the current stream type before it is shown. It is
     * shown only when neither the instance nor a fragment under its tag is already showing.
     */
    private void creatCustomBiteDialogFragment(ChannelEcondeAbilityBean mChannelEcondeAbilityBean) {
        if (customBiteDialogFragment == null) {
            customBiteDialogFragment = new CustomBiteDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment, "CustomBiteDialogFragment", getChildManager())) {
            customBiteDialogFragment.setChannelEcondeAbilityBean(mChannelEcondeAbilityBean);
            customBiteDialogFragment.showNow(getChildManager(), "CustomBiteDialogFragment");
        }
    }

    /**
     * Stores the entered value as inBit and marks bitrate as CUSTOM_BIT_RATE, then rebuilds the
     * rows. Unlike editChange, it does not compare with the previous value.
     */
    public void customBite(int bitRate) {
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE);
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bitRate);
        initItemData(nowChannelEncodeBean);
    }
}
