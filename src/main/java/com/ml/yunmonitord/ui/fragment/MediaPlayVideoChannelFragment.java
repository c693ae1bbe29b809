/*
 * Shows a selectable list of devices and channels over the player of the parent
 * MediaPlayVideoFragment. The host sets data, type, groupId and nowType before the view is
 * created, because initCreat reads them only once. initCreat restyles the list for landscape,
 * loads the device list and the currently playing selection, then either builds channel entries
 * from the device group (type 2) or asks the parent to fetch channel info, which comes back
 * through setChannelInfo. Item taps go to the parent's changeOpenDevice, and taps on cancel or on
 * the backdrop go to the parent's back handling.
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

public class MediaPlayVideoChannelFragment extends BaseFragment<MediaPlayVideoFragment> implements MediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayVideoChannelFragment";
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;

    /**
     * Device list handed to the adapter by updataData; it has to be set through setData before
     * initCreat runs.
     */
    List<DeviceInfoBean> list;
    /**
     * Mode values for nowType; of the three, only MEDIA_PLAY_VIDEO_LANDSCAPE changes anything in
     * initCreat.
     */
    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;
    public static final int MEDIA_PLAY_VIDEO_LADDER = 3;
    /**
     * Defaults to vertical, so the XML layout is kept unless the host switches to landscape before
     * the view is created.
     */
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    /**
     * A value of 2 selects group mode in initCreat; any other value, including this default of 1,
     * asks the parent for channel info.
     */
    int type = 1;
    int chanNum = 0;
    /**
     * Read only when type is 2; a null or empty value skips building the group channel list.
     */
    String groupId;

    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setData(List<DeviceInfoBean> list) {
        this.list = list;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_channel_layout;
    }

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        // The root acts as a backdrop: tapping it closes the list the same way the cancel button
        // does.
        mediaPlayVideoChannelLayoutRoot.setOnClickListener(this);
        // In landscape the list is pinned to the right edge at full parent height with a fixed
        // width; clearing the left constraint stops it from stretching across.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();

            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            // MATCH_CONSTRAINT together with the top and bottom parent constraints makes the list
            // span the full height.
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(layoutParams);
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(AApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(layoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);

        // The device data and the current selection go in first; the channel branch below adds
        // channel entries on top of them.
        updataData();
        if (type == 2) {
            // With an empty groupId the adapter gets no channel list in group mode.
            if(!TextUtils.isEmpty(groupId)){
                List<DeviceGroupInfo.BodyBean.DeviceListBean> device4Group = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                // The channel bean is assembled locally from the group's devices rather than
                // fetched, with result code 0.
                channelListInfoBean.setResultCode(0);

                List<ChannelListInfoBean.ChannelStatusBean> mlist = new ArrayList<>();
                for(int i = 0 ; i < device4Group.size();i++){
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(device4Group.get(i).getChannel());
                    // Each entry is named with the group string resource followed by the channel
                    // number, so channel 3 gets that prefix followed by "3".
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3)+device4Group.get(i).getChannel());
                    mlist.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(mlist);
                if(mediaPlayChannelAdapter != null){
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        } else {
            // The fetched result returns asynchronously through setChannelInfo.
            getMyParentFragment().getChannelInfo();
        }
    }


    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Cancel and backdrop taps share the parent's back handling, which closes this list.
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
            case R.id.media_play_video_channel_layout_root:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    /**
     * If this is called before initCreat has created the adapter, the channel info is dropped.
     */
    public void setChannelInfo(ChannelListInfoBean channelListInfoBean) {
        if (mediaPlayChannelAdapter != null) {
            mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
        }
    }

    private void updataData() {
        // The map of the device now playing lets the adapter mark the current item as selected.
        Map<String, String> nowPalyDevice = getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPalyDevice);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public String onItemClick(DeviceInfoBean deviceInfoBean, int position) {
        return getMyParentFragment().changeOpenDevice(deviceInfoBean);
    }
}
