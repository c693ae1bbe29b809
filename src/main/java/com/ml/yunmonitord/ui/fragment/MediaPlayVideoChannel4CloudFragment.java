/*
 * A channel picker shown inside a MediaPlayVideo4CloudFragment parent. The parent configures it
 * through the setters (nowType, type, groupId, list), and initCreat reads those fields, so they
 * must be set before the views are created. initCreat builds a RecyclerView backed by a
 * MediaPlayChannelAdapter, restyles it for landscape if needed, and seeds the adapter with the
 * parent's currently playing devices and the device list. For type 2 it builds the channel list
 * locally from the group's devices; for any other type it asks the parent for channel info, which
 * can later be pushed in through setChannelInfo. Item taps and close taps are delegated to the
 * parent.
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
 * The adapter calls back into onItemClick through the onClick interface once setListener(this) has
 * run in initCreat.
 */
public class MediaPlayVideoChannel4CloudFragment extends BaseFragment<MediaPlayVideo4CloudFragment> implements MediaPlayChannelAdapter.onClick {
    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;
    public static final String TAG = "MediaPlayVideoChannel4CloudFragment";
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    /**
     * Created in initCreat, so it is null until then; setChannelInfo checks for that.
     */
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    /**
     * Only MEDIA_PLAY_VIDEO_LANDSCAPE changes the layout in initCreat; any other value keeps the
     * XML layout as it is.
     */
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    /**
     * Chooses the channel source in initCreat: 2 builds channels from groupId's devices; any other
     * value, including the default 1, asks the parent for channel info.
     */
    int type = 1;
    String groupId;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    int chanNum = 0;
    /**
     * Handed unchanged to the adapter by updataData, so it must be set through setData before
     * initCreat for the adapter to receive it.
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
        // The cancel view and the root both use this fragment as listener, and onSingleClick
        // treats both as a close request.
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        // The adapter must exist before the landscape block calls setTextColor and before
        // updataData fills it.
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        mediaPlayVideoChannelLayoutRoot.setOnClickListener(this);
        // In landscape the list becomes a side panel: top, bottom and right are tied to the parent
        // (0 is the parent id), the left constraint is cleared (-1 is unset), and height 0
        // stretches it between top and bottom.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams childParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();
            childParams.topToTop = 0;
            childParams.bottomToBottom = 0;
            childParams.leftToLeft = -1;
            childParams.rightToRight = 0;
            // The panel width is a fixed pixel size taken from a dimension resource.
            childParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            childParams.height = 0;
            childParams.bottomMargin = 0;
            childParams.rightMargin = 0;
            childParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(childParams);
            // A dark background with white item text, set only in landscape.
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // Runs before the type branch, so selection state and the device list are in the adapter
        // before any channel data arrives.
        updataData();
        // type 2: channels are built from the devices of the group
        if (type == 2) {
            if (!TextUtils.isEmpty(groupId)) {
                // The returned list is iterated without a null check.
                List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                // The channel bean is made locally, so it is given result code 0 directly instead
                // of coming from a request.
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> list = new ArrayList<>();
                for (int i = 0; i < deviceList.size(); i++) {
                    ChannelListInfoBean.ChannelStatusBean channelStatus = new ChannelListInfoBean.ChannelStatusBean();
                    channelStatus.setChannel(deviceList.get(i).getChannel());
                    // Each name is the resource string followed by the channel number; channel 3,
                    // for example, shows as that prefix plus "3".
                    channelStatus.setChannelName(getString(R.string.device_group_string3) + deviceList.get(i).getChannel());
                    list.add(channelStatus);
                }
                channelListInfoBean.setChannelStatus(list);
                if (mediaPlayChannelAdapter != null) {
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    // Type 2 is passed to the adapter only after the bean is set, and only when
                    // groupId is non-empty.
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        } else {
            // Non-group types leave channel data to the parent; an empty groupId under type 2
            // fetches nothing at all.
            MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment = getMyParentFragment();
            mediaPlayVideo4CloudFragment.getChannelInfo();
        }
    }

    /**
     * Copies the parent's current "playing device" map into the adapter as its selection, then
     * hands over the device list.
     */
    private void updataData() {
        MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment = getMyParentFragment();
        Map<String, String> nowPlayDeviceMap = mediaPlayVideo4CloudFragment.getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPlayDeviceMap);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public String onItemClick(DeviceInfoBean deviceInfo, int chanel) {
        MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment = getMyParentFragment();
        return mediaPlayVideo4CloudFragment.changeOpenDevice(deviceInfo);
    }

    @Override
    public void onSingleClick(View v) {
        // A tap on the background root or on the cancel view closes the picker by triggering the
        // parent's back handling.
        switch (v.getId()) {
            case R.id.media_play_video_channel_layout_root:
            case R.id.media_play_channel_layout_cancle:
                MediaPlayVideo4CloudFragment mediaPlayVideo4CloudFragment = getMyParentFragment();
                mediaPlayVideo4CloudFragment.onBackPressed();
                break;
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
     * Before initCreat the adapter is null and the data is dropped, not kept for later.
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
