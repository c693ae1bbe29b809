/*
 * A channel picker shown inside MediaPlayFragment: a RecyclerView of channels that the parent
 * fills in through setData, setGroupId and setType before the view is created, because initCreat
 * reads those fields once. With type 2 and a group id, the channel list is built on the spot from
 * the group's devices. In every other case the fragment asks the parent for channel info and then
 * waits for setChannelInfo to hand it to the adapter. Tapping an item passes the device to the
 * parent's changeOpenDevice, and the cancel button or the root view closes the panel through the
 * parent's onBackPressed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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

public class MediaPlayChannelFragment extends BaseFragment<MediaPlayFragment>implements MediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayChannelFragment";

    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;
    @BindView(R.id.media_play_channel_layout_root)
    View mediaPlayChannelLayoutRoot;
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    /**
     * Reaches the adapter only through updataData during initCreat, so a later setData call does
     * not refresh a list that is already shown.
     */
    List<DeviceInfoBean> lists;
    String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    /**
     * The default of 1 asks the parent for channels; only the value 2 switches to group mode.
     */
    int type = 1;

    public int getType() {
        return type;
    }

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelLayoutRoot.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AApplication.getInstance());
        mediaPlayChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        // Registers this fragment so that the adapter's item taps reach onItemClick.
        mediaPlayChannelAdapter.setListener(MediaPlayChannelFragment.this);
        updataData();
        if (type == 2) {
            // Group mode: build the channel list from the devices of the group
            if (!TextUtils.isEmpty(groupId)) {
                // Each group device becomes one entry. For example, devices on channels 3 and 5
                // give two entries, each named with the device_group_string3 text followed by "3"
                // and by "5".
                List<DeviceGroupInfo.BodyBean.DeviceListBean> list = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean = new ChannelListInfoBean();
                // A result code of 0 is set so the locally built bean has the same shape as one
                // that comes back from a channel request.
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> channelStatusBeans = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean = new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(list.get(i).getChannel());
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3) + list.get(i).getChannel());
                    channelStatusBeans.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(channelStatusBeans);
                if (mediaPlayChannelAdapter != null) {
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    // Tells the adapter that the entries came from a group rather than from a
                    // single device.
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        } else {
            // The reply is not read here; it arrives later through setChannelInfo.
            getMyParentFragment().getChannelInfo();
        }
    }

    private void updataData() {
        // Marks the device that is playing now as selected in the list.
        Map<String, String> map = getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(map);
        mediaPlayChannelAdapter.setData(lists);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
            case R.id.media_play_channel_layout_root:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public String onItemClick(DeviceInfoBean deviceInfoBean, int channel) {
        // Returns whatever string the parent's changeOpenDevice produces, unchanged, to the
        // adapter.
        return getMyParentFragment().changeOpenDevice(deviceInfoBean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void setData(List<DeviceInfoBean> deviceInfoBeans) {
        this.lists = deviceInfoBeans;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Before initCreat the adapter is still null, so channel info passed in at that point is
     * dropped and not kept.
     */
    public void setChannelInfo(ChannelListInfoBean channelInfo) {
        if (mediaPlayChannelAdapter != null) {
            mediaPlayChannelAdapter.setChannelListInfoBean(channelInfo);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
