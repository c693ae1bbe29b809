package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MessageCenterAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.download.MD5Util;
import com.ml.yunmonitord.model.ShareMessageBean;
import com.ml.yunmonitord.presenter.MyFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.view.TitleView;

/**
 * Share invitations and shares of the user's devices. Pull or open to reload, scroll to the end
 * for more; a row's buttons decline (1), accept (2) or cancel (3) a share.
 */
public class MessageCenterFragment extends BasePresenterFragment<MyFragmentPersenter> implements SwipeRefreshLayout.OnRefreshListener, MessageCenterAdapter.ButtonInterface {
    public static final String TAG = "MessageCenterFragment";
    @BindView(R.id.message_center_layout_title)
    TitleView messageCenterLayoutTitle;
    @BindView(R.id.message_center_layout_sr)
    SwipeRefreshLayout messageCenterLayoutSr;
    @BindView(R.id.message_center_layout_rv)
    RecyclerView messageCenterLayoutRv;

    private MessageCenterAdapter mAdapter;
    /**
     * the invitation being accepted, whose share rules are joined once the cloud has bound it
     */
    private ShareMessageBean.DataBean mAccepting;

    @Override
    public MyFragmentPersenter creatPersenter() {
        return new MyFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_center_layout;
    }

    @Override
    public void initCreat() {
        messageCenterLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.message_center), this);
        messageCenterLayoutTitle.setLayoutBg(R.color.white);
        messageCenterLayoutTitle.setTitleColor(R.color.font_base_color);
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mAdapter = new MessageCenterAdapter();
        mAdapter.buttonSetOnclick(this);
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        messageCenterLayoutRv.setLayoutManager(manager);
        messageCenterLayoutRv.setAdapter(mAdapter);
        messageCenterLayoutRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()
                        && manager.getItemCount() > manager.getChildCount() && mPersenter != null) {
                    mPersenter.getMoreNoticeList();
                }
            }
        });
        messageCenterLayoutSr.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        if (mPersenter != null) {
            mPersenter.getShareNoticeList();
        }
    }

    @Override
    public void onclick(int position, ShareMessageBean.DataBean object, int type) {
        if (mPersenter == null || object == null) {
            return;
        }
        switch (type) {
            case 1:
                mPersenter.confirmShare(0, object.getRecordId(), 65824);
                break;
            case 2:
                mAccepting = object;
                mPersenter.confirmShare(1, object.getRecordId(), 65813);
                break;
            case 3:
                mPersenter.cancelShare(object.getRecordId());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog("", msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                // A declined or cancelled share shows its new state after a reload.
                if (msg.arg1 == 65812 || msg.arg1 == 65824) {
                    onRefresh();
                }
                break;
            // An accepted share adds a device, so the device list reloads too, and the rules the
            // sharer kept under the key of this user join it (65825).
            case 65813:
                LiveDataBusController.getInstance().sendBusMessage("DeviceListPersenter", Message.obtain(null, 69641));
                onRefresh();
                if (mAccepting != null && mPersenter != null) {
                    mPersenter.addUserJoinShare(MD5Util.getStringMD5Lower(mAccepting.getInitiatorAlias() + "_" + mAccepting.getDeviceName()
                            + "_" + UserInfoController.getInstance().getUserInfoBean().getUserId() + "_" + getString(R.string.app_vendor)), mAccepting.getIotId());
                    mAccepting = null;
                }
                break;
            case 65828:
                if (mAdapter != null && mPersenter != null) {
                    mAdapter.setData(mPersenter.getList());
                }
                break;
            case 65829:
                if (messageCenterLayoutSr != null) {
                    messageCenterLayoutSr.setRefreshing(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }
}
