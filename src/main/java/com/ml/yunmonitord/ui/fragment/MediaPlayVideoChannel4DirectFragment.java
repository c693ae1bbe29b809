/*
 * A channel picker shown inside a MediaPlayVideo4DirectFragment parent. The parent sets nowType,
 * type, groupId and list through the setters before initCreat, which reads them to build and style
 * a RecyclerView backed by a MediaPlayChannelAdapter. initCreat first loads the parent's
 * playing-device map and the device list into the adapter. It then builds a channel list locally:
 * from the group's devices for type 2, or from this fragment's device ids for type 3. Any other
 * type leaves the adapter without channel data until setChannelInfo supplies it. Item taps go to
 * the parent's changeOpenDevice, and the cancel view triggers the parent's back handling.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayChannelAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's listener once setListener(this) runs in initCreat.
 */
public class MediaPlayVideoChannel4DirectFragment extends BaseFragment<MediaPlayVideo4DirectFragment> implements MediaPlayChannelAdapter.onClick {
    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;
    public static final String TAG = "MediaPlayVideoChannel4DirectFragment";
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    /**
     * Null until initCreat creates it; setChannelInfo guards against that.
     */
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    /**
     * Only MEDIA_PLAY_VIDEO_LANDSCAPE triggers the side-panel layout in initCreat.
     */
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    /**
     * Chooses how initCreat fills channel data: 2 from groupId's devices, 3 from the ids in list,
     * and anything else, including the default 1, builds nothing.
     */
    int type = 1;
    String groupId;
    /**
     * Only stored and returned; this class does not read it.
     */
    int chanNum = 0;
    /**
     * Passed to the adapter in updataData; under type 3 it must be non-null, because its size and
     * ids are read.
     */
    List<DeviceInfoBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_channel_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void initCreat() {
        // Only the cancel view gets a listener here, so taps on the root do nothing.
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        // In landscape the list becomes a side panel: top, bottom and right are tied to the parent
        // (0 is the parent id), the left constraint is cleared (-1 is unset), height 0 stretches
        // it vertically, and the width comes from a dimension resource.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams childParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();
            childParams.topToTop = 0;
            childParams.bottomToBottom = 0;
            childParams.leftToLeft = -1;
            childParams.rightToRight = 0;
            childParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            childParams.height = 0;
            childParams.bottomMargin = 0;
            childParams.rightMargin = 0;
            childParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(childParams);
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            // White text is set to match the landscape background.
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // Selection and the device list reach the adapter before any channel bean, whatever the
        // type.
        updataData();
        // type 2: channels from the group's devices; type 3: channels from the device ids in the list
        if (type == 2) {
            // An empty groupId returns early, so neither a channel bean nor adapter type 2 is set.
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            // The returned list is iterated without a null check.
            List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList = DeviceListController.getInstance().getDevice4Group(groupId);
            ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
            channelListInfoBean.setResultCode(0);
            // This local list shadows the field; the type 3 branch uses this.list to reach the
            // device list.
            List<ChannelListInfoBean.ChannelStatusBean> list = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                ChannelListInfoBean.ChannelStatusBean channelStatus = new ChannelListInfoBean.ChannelStatusBean();
                channelStatus.setChannel(deviceList.get(i).getChannel());
                // Names are the resource string followed by the channel number; channel 4, for
                // example, shows as that prefix plus "4".
                channelStatus.setChannelName(getString(R.string.device_group_string3) + deviceList.get(i).getChannel());
                list.add(channelStatus);
            }
            channelListInfoBean.setChannelStatus(list);
            if (mediaPlayChannelAdapter == null) {
                return;
            }
            mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
        } else if (type == 3) {
            ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
            channelListInfoBean.setResultCode(0);
            List<ChannelListInfoBean.ChannelStatusBean> list = new ArrayList<>();
            for (int i = 0; i < this.list.size(); i++) {
                ChannelListInfoBean.ChannelStatusBean channelStatus = new ChannelListInfoBean.ChannelStatusBean();
                // Each device id is parsed as the channel number: an id of "5" gives channel 5. A
                // non-numeric id throws NumberFormatException, which ends initCreat partway.
                channelStatus.setChannel(Integer.parseInt(this.list.get(i).getDeviceId()));
                channelStatus.setChannelName(getString(R.string.device_group_string3) + this.list.get(i).getDeviceId());
                list.add(channelStatus);
            }
            channelListInfoBean.setChannelStatus(list);
            if (mediaPlayChannelAdapter == null) {
                return;
            }
            mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
        } else {
            // Types other than 2 and 3 end here, so the adapter keeps its default type and has no
            // channel data.
            return;
        }
        // Reached only after a type 2 or type 3 bean has been set.
        mediaPlayChannelAdapter.setType(2);
    }

    /**
     * Loads the parent's map of currently playing devices as the adapter's selection, then the
     * device list.
     */
    private void updataData() {
        MediaPlayVideo4DirectFragment mediaPlayVideo4DirectFragment = getMyParentFragment();
        Map<String, String> nowPlayDeviceMap = mediaPlayVideo4DirectFragment.getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPlayDeviceMap);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public String onItemClick(DeviceInfoBean deviceInfo, int chanel) {
        MediaPlayVideo4DirectFragment mediaPlayVideo4DirectFragment = getMyParentFragment();
        return mediaPlayVideo4DirectFragment.changeOpenDevice(deviceInfo);
    }

    @Override
    public void onSingleClick(View v) {
        // Only the cancel view is handled, because it is the only view given this listener.
        if (v.getId() == R.id.media_play_channel_layout_cancle) {
            MediaPlayVideo4DirectFragment mediaPlayVideo4DirectFragment = getMyParentFragment();
            mediaPlayVideo4DirectFragment.onBackPressed();
        }
    }

    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setData(List<DeviceInfoBean> mList) {
        this.list = mList;
    }

    /**
     * Calls made before initCreat are dropped, because the adapter does not exist yet.
     */
    public void setChannelInfo(ChannelListInfoBean channelListInfoBean) {
        if (mediaPlayChannelAdapter != null) {
            mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }
}
