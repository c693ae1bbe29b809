/*
 * Shows one channel's video encode settings as a tappable list and sends the edited values back to
 * the device. Loading is a chain of parent-fragment requests whose replies arrive in handleMessage
 * under the same request codes: main-stream ability (20584), then sub-stream ability (20585), then
 * the encode settings themselves (20592 or 20593). Each list tap opens a choice dialog built from
 * the stored ability maps, and editChange writes the chosen value into nowChannelEncodeBean and
 * redraws the list. The complete button compares nowChannelEncodeBean with the snapshot
 * copyChannelEncodeBean and sends it only when that check passes, replying under 20594. Several
 * labels and choice lists are shown differently when the device has exactly one channel.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The generic argument is the parent fragment type, reached through getMyParentFragment() for the
 * channel count, the current channel and every device request. Implementing
 * DeviceSetAdapter.OnItemClick routes list taps to OnItemViewClick.
 */
public class ChannelEncodeSet4DirectFragment extends BaseFragment<ChannelSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "ChannelEncodeSet4DirectFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;

    /**
     * Created on first use and then reused for every choice dialog; chooseChannelFragment guards
     * against showing it twice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Created lazily and reused by creatCustomBiteDialogFragment each time the custom bit-rate
     * option is picked.
     */
    private CustomBiteDialogFragment customBiteDialogFragment;

    /**
     * nowChannelEncodeBean holds the values being edited. copyChannelEncodeBean is the snapshot
     * made by setNowChannelEncodeBean, and rigthClick compares the two before saving.
     */
    private ChannelEncodeBean nowChannelEncodeBean, copyChannelEncodeBean;

    /**
     * A 1-based channel number. It is taken from the parent in initCreat and replaced when another
     * channel is picked, and it is the key used by getEcodeAbility and every request sent from
     * here.
     */
    int mCurChannel = 1;
    /**
     * Maps channel number to its display label, e.g. 3 -> "CH03", 12 -> "CH12". editChange case
     * 550 searches it in reverse to turn a picked label back into a number.
     */
    Map<Integer, String> mChMap = new HashMap<>();
    /**
     * Main-stream (stream type 0) ability per channel, filled by the 20584 reply and read by
     * getEcodeAbility.
     */
    Map<Integer, ChannelEcondeAbilityBean> mAbility4MainMap = new HashMap<>();
    /**
     * Sub-stream ability per channel, filled by the 20585 reply. getEcodeAbility reads it for any
     * stream type other than 0.
     */
    Map<Integer, ChannelEcondeAbilityBean> mAbility4SubMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public void onDestroyView() {
        // Clearing the bean makes any later click or save take the null path, which shows the
        // reopen dialog.
        super.onDestroyView();
        nowChannelEncodeBean = null;
        // Pairs with addRegister in initCreat under the same TAG, so no reply is delivered to this
        // fragment after its view is gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public void initCreat() {
        // Registration must happen before the first request below so the replies can reach
        // handleMessage.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        // Must be read before the first request, which uses it as the channel argument.
        mCurChannel = getMyParentFragment().getCurChannel();

        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.encode_set), mActivity.getResources().getString(R.string.complete), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(linearLayoutManager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        deviceSetAdapter.setListener(this);

        // Rebuilt from scratch on every view creation. With getChanNum() of 0 the map stays empty
        // and the channel picker offers nothing.
        mChMap.clear();
        for (int i = 0; i < getMyParentFragment().getI8HDeviceInfo().getChanNum(); i++) {
            String ch;
            int alCh = i + 1;
            // Pads one-digit channel numbers to two digits: 9 -> "CH09", 10 -> "CH10".
            if (alCh < 10) {
                ch = "CH0" + (alCh);
            } else {
                ch = "CH" + (alCh);
            }
            mChMap.put(alCh, ch);
        }

        // Starts the load chain. The reply comes back as message 20584, which then requests the
        // sub-stream ability and, after that, the encode settings.
        getMyParentFragment().getEcodeAbility(0, mCurChannel, 20584);
        // With more than one channel, a placeholder bean holding only the channel name is shown at
        // once so the channel row can be tapped before data arrives. With one channel,
        // nowChannelEncodeBean stays null until the 20592 reply, and taps before that show the
        // reopen dialog.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() > 1) {
            nowChannelEncodeBean = new ChannelEncodeBean();
            nowChannelEncodeBean.setChannelName(mChMap.get(mCurChannel));
            nowChannelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
            setNowChannelEncodeBean(nowChannelEncodeBean);
            initItemData(nowChannelEncodeBean);
        }

    }

    /**
     * Every assignment of a new bean goes through here so the comparison baseline always matches
     * the loaded or last-saved state. The copy is made by DataPropertyComparUtil.copyData.
     */
    public void setNowChannelEncodeBean(ChannelEncodeBean nowChannelEncodeBean) {
        this.nowChannelEncodeBean = nowChannelEncodeBean;
        copyChannelEncodeBean = DataPropertyComparUtil.copyData(nowChannelEncodeBean, ChannelEncodeBean.class);
    }

    /**
     * Shows a confirm/cancel dialog with the encode-info-error text. It is used when there is no
     * bean to edit or save. selectSure restarts the load chain for the current channel.
     */
    private void CreatDialog(int code) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.encode_info_error_is_reopen_view), code);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Rebuilds the whole list, one row per entry in R.array.encode_set_array, in array order.
     * Every value change calls this, so the rows always show the current bean.
     */
    private void initItemData(ChannelEncodeBean channelEncodeBean) {
        String[] stringArray = mActivity.getResources().getStringArray(R.array.encode_set_array);
        ArrayList<TitleItemBean> arrayList = new ArrayList<>();
        TitleItemBean titleItemBean;
        for (int i = 0; i < stringArray.length; i++) {
            titleItemBean = creatTitleBean(stringArray[i], i, channelEncodeBean);
            arrayList.add(titleItemBean);
        }
        deviceSetAdapter.setData(arrayList);
    }

    /**
     * Maps the title's position in R.array.encode_set_array to an item type: index 0 -> 550
     * through index 9 -> 559. Those types are what OnItemViewClick and editChange switch on. The
     * array is re-read for each comparison. A title matching none of the first ten entries gets an
     * empty init().
     */
    private TitleItemBean creatTitleBean(String title, int position, ChannelEncodeBean channelEncodeBean) {
        TitleItemBean<Object> titleItemBean = new TitleItemBean<>();
        if (mActivity.getResources().getStringArray(R.array.encode_set_array)[0].equals(title)) {
            // With one channel the channel row gets icon 0 instead of the arrow, matching
            // OnItemViewClick, which ignores taps on 550 in that case.
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                titleItemBean.init(title, 0, channelEncodeBean.getChannelName(), 550);
            } else {
                titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getChannelName(), 550);
            }
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[1].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().streamTypeToString(), 551);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[2].equals(title)) {
            // Single-channel devices show a localized label instead of the raw ability string:
            // "Main Stream" becomes av_type_video and "Aux Stream" becomes av_type_media. Any
            // other value shows as an empty string. editChange case 552 performs the reverse
            // mapping.
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                // Every ability-based label looks up the ability for the bean's own stream type
                // under mCurChannel, so it depends on the matching 20584 or 20585 reply having
                // been stored.
                String AvTypeString = channelEncodeBean.getAliyunChannelEncodeBean().avTypeToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                String temp = "";
                if (AvTypeString.equals("Main Stream")) {
                    temp = mActivity.getResources().getString(R.string.av_type_video);
                } else if (AvTypeString.equals("Aux Stream")) {
                    temp = mActivity.getResources().getString(R.string.av_type_media);
                }

                titleItemBean.init(title, R.mipmap.arrow_right_gray, temp, 552);

            } else {
                titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().avTypeToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 552);

            }
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[3].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().resolutionToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 553);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[4].equals(title)) {
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                // The same single-channel localization as the AV-type row: "VBR" maps to str_vbr,
                // "CBR" maps to str_cbr, and anything else maps to an empty string.
                String bitTypeStr = channelEncodeBean.getAliyunChannelEncodeBean().bitTypeToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                String temp = "";
                if (bitTypeStr.equals("VBR")) {
                    temp = mActivity.getResources().getString(R.string.str_vbr);
                } else if (bitTypeStr.equals("CBR")) {
                    temp = mActivity.getResources().getString(R.string.str_cbr);
                }
                titleItemBean.init(title, R.mipmap.arrow_right_gray, temp, 554);

            } else {
                titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().bitTypeToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 554);

            }
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[5].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().bitRateToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 555);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[6].equals(title)) {
            if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                // Only "FULL" is replaced by a localized string, and every other frame-rate text
                // is shown unchanged. editChange case 556 maps str_frame_full back to "FULL".
                String frameRateStr = channelEncodeBean.getAliyunChannelEncodeBean().frameRateToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (frameRateStr.equals("FULL")) {
                    frameRateStr = mActivity.getResources().getString(R.string.str_frame_full);
                }
                titleItemBean.init(title, R.mipmap.arrow_right_gray, frameRateStr, 556);

            } else {
                titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().frameRateToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 556);

            }
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[7].equals(title)) {
            // Picture quality and I-frame interval are formatted without an ability bean, so these
            // two rows do not depend on the ability replies.
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().picQualityToString(), 557);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[8].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToString(getEcodeAbility(channelEncodeBean.getAliyunChannelEncodeBean().getStreamType())), 558);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[9].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray, channelEncodeBean.getAliyunChannelEncodeBean().iFrameIntervalToString(), 559);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    /**
     * Handles the reply for every device request sent from this fragment plus the two
     * loading-dialog codes. The loading-dialog cases are also reached by calling this method
     * directly. It always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        I8HReplayRequsetBean i8HReplayRequsetBean;
        // 65592 shows and 65593 dismisses the loading dialog
        switch (msg.what) {
            case 20584:
                // Each reply first closes the loading dialog tied to its own request code, passed
                // in arg1, so the dialog goes away on success and on failure alike.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 means the request succeeded. On failure, an arg2 of -10 selects the
                // aliyun_model_11_error toast, and any other value selects http_error_code_1001.
                if (msg.arg1 == 0) {
                    i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    ChannelEcondeAbilityBean channelEcondeAbilityBean = (ChannelEcondeAbilityBean) i8HReplayRequsetBean.getResultData();
                    if (channelEcondeAbilityBean != null) {
                        // initMap runs before the custom bit-rate entry is added. Single-channel
                        // devices use addCustomBitRate and others use addCustomBitRate2, the same
                        // split customBite and rigthClick make with CUSTOM_BIT_RATE and
                        // CUSTOM_BIT_RATE2.
                        channelEcondeAbilityBean.initMap();
                        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                            channelEcondeAbilityBean.addCustomBitRate();
                        } else {
                            channelEcondeAbilityBean.addCustomBitRate2();
                        }
                        // The ability is stored under the channel carried in the reply, while
                        // reads use mCurChannel. The two agree when the reply is for the channel
                        // currently selected.
                        mAbility4MainMap.put(i8HReplayRequsetBean.getChannel(), channelEcondeAbilityBean);
                        // The sub-stream request is sent only after a successful main reply, so
                        // the chain is strictly ordered. A failure or null result at any step ends
                        // it with a toast and nothing later is requested.
                        getMyParentFragment().getEcodeAbility(1, mCurChannel, 20585);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    }
                } else {
                    if (msg.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));

                    }
                }
                break;
            case 20585:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    ChannelEcondeAbilityBean channelEcondeAbilityBean = (ChannelEcondeAbilityBean) i8HReplayRequsetBean.getResultData();
                    if (channelEcondeAbilityBean != null) {
                        channelEcondeAbilityBean.initMap();
                        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                            channelEcondeAbilityBean.addCustomBitRate();
                        } else {
                            channelEcondeAbilityBean.addCustomBitRate2();
                        }
                        mAbility4SubMap.put(i8HReplayRequsetBean.getChannel(), channelEcondeAbilityBean);
                        // Completing both ability maps triggers a load of the stream type 0
                        // settings for the replying channel.
                        getMyParentFragment().getChannelEncodeBean(0, i8HReplayRequsetBean.getChannel(), 20592);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    }
                } else {
                    if (msg.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));

                    }
                }
                break;
            // Main-stream (20592) and sub-stream (20593) settings replies are handled alike: the
            // result replaces the edited bean, becomes the new baseline and is redrawn.
            case 20592:
            case 20593:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The assignment happens before the null check, so a null result leaves
                    // nowChannelEncodeBean null and later taps or saves show the reopen dialog.
                    nowChannelEncodeBean = (ChannelEncodeBean) i8HReplayRequsetBean.getResultData();
                    if (nowChannelEncodeBean != null) {
                        setNowChannelEncodeBean(nowChannelEncodeBean);
                        initItemData(nowChannelEncodeBean);
                    }
                } else {
                    if (msg.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));

                    }
                }
                break;

            case 20594:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    // The result is unboxed from a Boolean. true means the device accepted the
                    // values and false shows set_failed.
                    boolean sure = (Boolean) i8HReplayRequsetBean.getResultData();
                    if (sure) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_encode_success));
                        // Re-snapshotting after a successful save makes the baseline equal to the
                        // saved values, so pressing complete again without edits hits the
                        // modify-before-submitting toast.
                        setNowChannelEncodeBean(nowChannelEncodeBean);
                    } else ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                } else {
                    // Unlike the load replies, a failed save always shows http_error_code_1001
                    // whatever arg2 holds.
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;

            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;

            default:
                break;

        }
        return false;
    }

    /**
     * Builds the option list for the tapped row and opens the choice dialog. The chosen string
     * later comes back through editChange together with the same item type.
     */
    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int postion) {
        // Without a bean or its inner encode bean, no row can be edited, so the reopen dialog is
        // shown instead.
        AliyunChannelEncodeBean aliyunChannelEncodeBean = nowChannelEncodeBean == null ? null : nowChannelEncodeBean.getAliyunChannelEncodeBean();
        if (aliyunChannelEncodeBean == null) {
            CreatDialog(0);
            return;
        }

        ArrayList<String> lists;
        // If the ability for the current channel and stream has not been stored yet,
        // getEcodeAbility returns null and the exception from the map call is caught below, ending
        // in the data_error toast.
        try {
            switch (titleItemBean.getItemType()) {
                case 550:
                    if (getMyParentFragment().getI8HDeviceInfo().getChanNum() > 1) {
                        lists = new ArrayList<>();
                        // Options are listed in the map's iteration order, one per channel label.
                        for (Map.Entry<Integer, String> temp : mChMap.entrySet()) {
                            lists.add(temp.getValue());
                        }
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[0], lists);
                    } else {
                        return;
                    }
                    break;
                case 551:
                    lists = new ArrayList<>();
                    lists.add(mActivity.getResources().getString(R.string.stream_type_main));
                    lists.add(mActivity.getResources().getString(R.string.stream_type_child));
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[1], lists);
                    break;
                case 552:
                    lists = new ArrayList<>();

                    // For one channel the options are localized in the same way as the row label.
                    // Values other than the two known ones become empty strings in the list.
                    if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                        ArrayList<String> data = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            String temp = "";
                            if (lists.get(i).equals("Main Stream")) {
                                temp = mActivity.getResources().getString(R.string.av_type_video);
                            } else if (lists.get(i).equals("Aux Stream")) {
                                temp = mActivity.getResources().getString(R.string.av_type_media);
                            }
                            data.add(temp);
                        }

                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[2], data);

                    } else {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[2], lists);
                    }
                    break;
                case 553:
                    lists = new ArrayList<>();
                    // The resolution, bit-rate and encode-type lists are the values of the ability
                    // maps, so the dialog offers only what the device reported for this stream.
                    lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getResolutionMap().values());
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[3], lists);
                    break;
                case 554:
                    lists = new ArrayList<>();
                    if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                        ArrayList<String> data = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            String temp = "";
                            if (lists.get(i).equals("VBR")) {
                                temp = mActivity.getResources().getString(R.string.str_vbr);
                            } else if (lists.get(i).equals("CBR")) {
                                temp = mActivity.getResources().getString(R.string.str_cbr);
                            }
                            data.add(temp);
                        }
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[4], data);

                    } else {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[4], lists);
                    }

                    break;
                case 555:
                    lists = new ArrayList<>();
                    lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitRateMap().values());
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[5], lists);
                    break;
                case 556:
                    lists = new ArrayList<>();
                    if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                        ArrayList<String> data = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            String temp;
                            if (lists.get(i).equals("FULL")) {
                                temp = mActivity.getResources().getString(R.string.str_frame_full);
                            } else {
                                temp = lists.get(i);
                            }
                            data.add(temp);
                        }
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[6], data);
                    } else {
                        lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[6], lists);
                    }
                    break;
                case 557:
                    lists = new ArrayList<>();
                    // Picture quality has a fixed list of six localized levels. picQualityToInt in
                    // editChange turns the chosen text back into a number.
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_0));
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_1));
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_2));
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_3));
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_4));
                    lists.add(mActivity.getResources().getString(R.string.pic_quality_5));
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[7], lists);
                    break;
                case 558:
                    lists = new ArrayList<>();
                    lists.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getVideoEncTypeMap().values());
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[8], lists);
                    break;
                case 559:
                    lists = new ArrayList<>();
                    // Offers every whole number from 10 to 100 inclusive, which is 91 options.
                    // editChange case 559 parses the chosen text back to an int.
                    for (int i = 10; i < 101; i++) {
                        lists.add("" + i);
                    }
                    chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[9], lists);
                    break;
            }
        } catch (Exception e) {
            // Any exception while building the options ends the tap with this toast and no dialog.
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }

    }

    /**
     * The dialog opens only when the reused instance is not showing and no fragment with its tag
     * is in the child manager, so quick repeated taps cannot stack two copies.
     */
    private void chooseChannelFragment(int itemType, String setTitle, List<String> list) {
        if (mChannelEncodeSetDialogFragment == null) mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();

        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment) &&
                getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null) {

            mChannelEncodeSetDialogFragment.initData(itemType, setTitle, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies one value picked in a choice dialog. type is the row's item type, 550 to 559. Most
     * cases convert the text with the encode bean's own converter and return early when the value
     * is unchanged, so nothing is redrawn.
     */
    public void editChange(String msg, int type) {
        if (nowChannelEncodeBean == null) return;
        // Cases that redraw or reload the list themselves clear this so the final initItemData
        // call is skipped.
        boolean ishave = true;
        int temp;
        switch (type) {
            case 550:
                // Stays 0 if no label matches msg.
                int channel = 0;
                Iterator<Map.Entry<Integer, String>> iterator = mChMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> next = iterator.next();
                    if (next.getValue().equals(msg)) {
                        channel = next.getKey();
                        break;
                    }
                }
                // Picking the channel already shown does nothing.
                if (mCurChannel == channel) return;
                mCurChannel = channel;
                // The new channel starts from a placeholder bean, and the load chain is then
                // restarted for it. Until the replies arrive, the list shows only the channel
                // name.
                nowChannelEncodeBean = new ChannelEncodeBean();
                nowChannelEncodeBean.setChannelName(msg);
                nowChannelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
                setNowChannelEncodeBean(nowChannelEncodeBean);
                initItemData(nowChannelEncodeBean);
                getMyParentFragment().getEcodeAbility(0, mCurChannel, 20584);
                ishave = false;
                break;
            case 551:
                // The picked text becomes 1 for the sub-stream label and 0 for anything else. That
                // value picks both the stream argument and the reply code: 0 -> 20592 and 1 ->
                // 20593.
                int streamType = AApplication.getInstance().getResources().getString(R.string.stream_type_child).equals(msg) ? 1 : 0;
                // Reloading only when the stream type actually differs avoids a needless request.
                // The list is redrawn by the reply, not here.
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType() != nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(msg)) {
                    if (streamType == 0) {
                        getMyParentFragment().getChannelEncodeBean(streamType, mCurChannel, 20592);
                    } else  getMyParentFragment().getChannelEncodeBean(streamType, mCurChannel, 20593);
                }
                ishave = false;
                break;
            case 552:

                // Reverses the single-channel localization from creatTitleBean, turning
                // av_type_video into "Main Stream" and av_type_media into "Aux Stream", before
                // asking the bean for the numeric AV type.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    String temp1 = "";
                    if (msg.equals(mActivity.getResources().getString(R.string.av_type_video))) {
                        temp1 = "Main Stream";
                    } else if (msg.equals(mActivity.getResources().getString(R.string.av_type_media))) {
                        temp1 = "Aux Stream";
                    }
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(temp1, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() == temp) return;
                } else {
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() == temp) return;
                }

                nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(temp);

                break;
            case 553:
                temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getResolution() == temp) return;
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setResolution(temp);
                break;
            case 554:
                // Reverses the single-channel bit-type labels: str_vbr becomes "VBR" and str_cbr
                // becomes "CBR".
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    String temp1 = "";
                    if (msg.equals(mActivity.getResources().getString(R.string.str_vbr))) {
                        temp1 = "VBR";
                    } else if (msg.equals(mActivity.getResources().getString(R.string.str_cbr))) {
                        temp1 = "CBR";
                    }
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(temp1, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() == temp) return;
                } else {
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() == temp) return;
                }

                nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(temp);
                break;
            case 555:
                // Converted against the current stream's ability, whose bit-rate map includes the
                // custom entry added in the ability replies.
                temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));

                // -1 stands for a custom bit rate entered in a dialog
                if (temp == -1) {
                    // Opens the entry dialog without changing the bean. customBite applies the
                    // entered value later.
                    creatCustomBiteDialogFragment(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    return;
                }

                // An unchanged bit rate returns without a redraw, like the other value rows.
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitrate() == temp) return;
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(temp);
                break;
            case 556:
                // Only str_frame_full is turned back into "FULL", and other frame-rate texts are
                // passed through unchanged.
                if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) {
                    String temp1;
                    if (msg.equals(mActivity.getResources().getString(R.string.str_frame_full))) {
                        temp1 = "FULL";
                    } else {
                        temp1 = msg;
                    }
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(temp1, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() == temp) return;

                } else {
                    temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() == temp) return;
                }

                nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(temp);
                break;
            case 557:
                temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToInt(msg);
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getPicQuality() == temp) return;
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setPicQuality(temp);
                break;
            case 558:
                temp = nowChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToInt(msg, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getVideoEncType() == temp) return;
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setVideoEncType(temp);
                break;
            case 559:
                // There is no unchanged-value check here, so picking the same interval still
                // redraws the list.
                temp = Integer.parseInt(msg);
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setIFrameInterval(temp);
                break;
            default:
                return;
        }
        // A single redraw covers every case that changed a value in place.
        if (ishave) {
            initItemData(nowChannelEncodeBean);
        }
    }

    /**
     * Returns the ability for the current channel: stream type 0 reads the main map and every
     * other type reads the sub map. It returns null until the matching ability reply for
     * mCurChannel has been stored.
     */
    public ChannelEcondeAbilityBean getEcodeAbility(int streamType) {
        if (streamType == 0) return mAbility4MainMap.get(mCurChannel);
        else return mAbility4SubMap.get(mCurChannel);
    }

    /**
     * The dialog receives the ability of the stream being edited. It opens with showNow only when
     * no copy tagged "CustomBiteDialogFragment" is already showing.
     */
    private void creatCustomBiteDialogFragment(ChannelEcondeAbilityBean channelEcondeAbilityBean) {
        if (customBiteDialogFragment == null) customBiteDialogFragment = new CustomBiteDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment, "CustomBiteDialogFragment", getChildManager())) {
            customBiteDialogFragment.setChannelEcondeAbilityBean(channelEcondeAbilityBean);
            customBiteDialogFragment.showNow(getChildManager(), "CustomBiteDialogFragment");
        }
    }

    /**
     * Stores a user-entered bit rate: the bitrate field is set to the custom marker
     * (CUSTOM_BIT_RATE for one channel, CUSTOM_BIT_RATE2 otherwise) and the number itself goes
     * into InBit. The list is then redrawn to show it.
     */
    public void customBite(int bite) {
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1) nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE);
        else nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE2);
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bite);
        initItemData(nowChannelEncodeBean);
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
     * When flagLeftClick() is true, only the base handling runs. Otherwise the activity's back
     * action runs first, followed by the base handling.
     */
    @Override
    public void leftClick() {

        if (flagLeftClick()) {
            super.leftClick();
            return;
        }

        mActivity.onBackPressed();
        super.leftClick();
    }

    /**
     * Sends the edited settings to the device under request code 20594. Nothing is sent without a
     * bean, or when the comparison with the last loaded or saved snapshot fails.
     */
    @Override
    public void rigthClick() {
        super.rigthClick();
        if (nowChannelEncodeBean == null) {
            CreatDialog(0);
            return;
        }

        // Sending continues only when moreConsistent reports true for the edited bean against the
        // snapshot. Otherwise the user is told to change something first.
        if (!DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean, copyChannelEncodeBean)) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            return;
        }

        AliyunChannelEncodeBean  aliyunChannelEncodeBean = nowChannelEncodeBean.getAliyunChannelEncodeBean();

        // Single-channel devices only: a negative bitrate with no positive InBit gets an InBit
        // computed by bitRateToInbit, and bitrate is set to CUSTOM_BIT_RATE before sending.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum() == 1 && aliyunChannelEncodeBean != null) {
            if (aliyunChannelEncodeBean.getBitrate() < 0) {
                if (aliyunChannelEncodeBean.getInBit() <= 0) {
                    aliyunChannelEncodeBean.setInBit(aliyunChannelEncodeBean.bitRateToInbit());
                    aliyunChannelEncodeBean.setBitrate(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE);
                }
            }
        }
        // The result arrives as message 20594. On success that reply re-snapshots the bean, so the
        // next save compares against what was just stored.
        getMyParentFragment().setChannelEncodeBean(aliyunChannelEncodeBean, mCurChannel, 20594);
    }

    /**
     * Restarts the full load chain for the current channel, starting with the main-stream ability.
     * The isUpdata argument does not affect what it does.
     */
    public void selectSure(int isUpdata) {
        getMyParentFragment().getEcodeAbility(0, mCurChannel, 20584);
    }


}
