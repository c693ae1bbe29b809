/*
 * Lists the parent player's channels in a RecyclerView and lets the user swap a channel into the
 * playing panes. The list comes from the parent's getChannelData on creation and again whenever
 * message 20551 arrives through LiveDataBusController. The fragment registers with
 * LiveDataBusController under its TAG in initCreat and unregisters in onDestroyView. A tapped item
 * is passed to the parent's updataSelectChannel; when that returns a channel number rather than
 * -1, the tapped channel is marked selected and the returned one unselected in the local list. The
 * cancel layout closes the panel through the parent's back handling.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.I8HMediaPlayChannelAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.List;

public class I8hMediaPlayChannelFragment extends BaseFragment<I8HMediaPlayFragment> implements I8HMediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayChannelFragment";

    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;

    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;

    private I8HMediaPlayChannelAdapter mediaPlayChannelAdapter;

    /**
     * Holds the channel list shown by the adapter; onItemClick edits the selection flags of its
     * items.
     */
    List<I8HChannelInfoBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Re-fetches the list from the parent and hands it to the adapter; this path calls
            // only setData, whereas update also calls notifyDataSetChanged.
            case 20551:
                list = getMyParentFragment().getChannelData(); //从父类请求通道刷新UI
                updataData();
                break;
        }
        return false;
    }

    @Override
    public void initCreat() {
        // The registration is undone in onDestroyView with the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this,null);
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new I8HMediaPlayChannelAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AApplication.getInstance());
        mediaPlayChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        list = getMyParentFragment().getChannelData(); //从父类请求通道刷新UI
        updataData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this,null);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onItemClick(I8HChannelInfoBean bean,int position) {
        //选中点击的通道,取消父类返回的被替换通道
        int cancleSelectChannel = getMyParentFragment().updataSelectChannel(bean,position); //-1 表示未切换
        // Example: if channel 3 is tapped and the parent returns 5, item 3 becomes selected and
        // item 5 unselected; on -1 nothing changes. No adapter refresh is called after these flag
        // changes.
        if(cancleSelectChannel != -1){
            for(I8HChannelInfoBean channelInfoBean :list){
                if(channelInfoBean.getChannelNo() == bean.getChannelNo()){
                    channelInfoBean.setChannelSelect(true);
                    // continue keeps the tapped item from also being unselected when its number
                    // equals the returned one.
                    continue;
                }
                if(channelInfoBean.getChannelNo() == cancleSelectChannel){
                    channelInfoBean.setChannelSelect(false);
                }

            }
        }
    }

    private void updataData(){
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    /**
     * Replaces the list without touching the adapter; the views change only on a later updataData
     * or update call.
     */
    public void setData(List<I8HChannelInfoBean> data){
        list = data;
    }

    public void update(List<I8HChannelInfoBean> data){
        list = data;
        mediaPlayChannelAdapter.setData(list);
        mediaPlayChannelAdapter.notifyDataSetChanged();
    }
}
