/*
 * Runs the channel settings screen for an I8HDeviceInfo device. It sets up the title bar and the
 * video, encode and child entries, and shows the matching child fragment inside
 * channel_set_layout_fl. The public request methods pass the device's operator, and usually its
 * channel count, to the presenter along with a caller-chosen message id. Replies come back through
 * handleMessage. setI8HDeviceInfo must be called before the view is created, because initCreat and
 * every request method read mI8HDeviceInfo.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.presenter.I8HChannelSetFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class ChannelSet4DirectFragment extends BasePresenterFragment<I8HChannelSetFragmentPresenter> {
    public static final String TAG = "ChannelSet4DirectFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout channelSetLayoutVideoCl;
    @BindView(R.id.channel_set_layout_child_cl)
    ConstraintLayout channelSetLayoutChildCl;
    /**
     * Must be set before initCreat runs, since it is dereferenced there and in every click and
     * request path without a null check.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * The three child fragments are created on first use and then kept, so reopening an entry
     * reuses the same instance.
     */
    ChannelVideoSet4DirectFragment channelVideoSet4DirectFragment;
    ChannelEncodeSet4DirectFragment channelEncodeSet4DirectFragment;
    ChannelChildInfoNVR4DirectFragment channelChildInfoNVR4DirectFragment;
    /**
     * Starts at 1. In this class it is only read as the chid of the single-channel record-plan
     * query in onSingleClick.
     */
    int mCurChannel = 1;

    @Override
    public I8HChannelSetFragmentPresenter creatPersenter() {
        return new I8HChannelSetFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_layout;
    }

    @Override
    public void initCreat() {
        // Registers this fragment on the LiveDataBusController under TAG. onDestroyView removes
        // the same registration, so it lasts only while the view exists.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // Single-channel devices have no child channel entry
        channelSetLayoutChildCl.setVisibility(mI8HDeviceInfo.getChanNum() == 1 ? View.GONE : View.VISIBLE);
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.channel_setting), this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        channelSetLayoutChildCl.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    public void setI8HDeviceInfo(I8HDeviceInfo mI8HDeviceInfo) {
        this.mI8HDeviceInfo = mI8HDeviceInfo;
    }

    public int getCurChannel() {
        return mCurChannel;
    }

    public void setCurChannel(int mCurChannel) {
        this.mCurChannel = mCurChannel;
    }

    @Override
    public boolean onBackPressed() {
        // Back first tries to remove the child fragment held in channel_set_layout_fl, and reports
        // whatever removeFragment returns.
        return removeFragment(R.id.channel_set_layout_fl);
    }

    @Override
    public void leftClick() {
        // Hands back to the activity only when flagLeftClick returns false. The base leftClick
        // runs afterwards in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.channel_set_layout_video_cl:
                // A single-channel device does not open the video page at once. It first asks for
                // mCurChannel's record plan tagged 20595, and handleMessage opens the page only if
                // a plan comes back; otherwise it shows equipment_not_supported. Devices with more
                // channels open the page directly.
                if (mI8HDeviceInfo.getChanNum() == 1) {
                    deviceRecordingPlan(mCurChannel, 20595);
                } else {
                    creatVideoFragment();
                }
                break;
            case R.id.channel_set_layout_encode_cl:
                creatEncodeFragment();
                break;
            case R.id.channel_set_layout_child_cl:
                creatChildFragment();
                break;
        }

    }

    private void creatVideoFragment() {
        if (channelVideoSet4DirectFragment == null) {
            channelVideoSet4DirectFragment = new ChannelVideoSet4DirectFragment();
        }
        // Replacing only when the fragment is not already added stops a repeated tap from adding
        // the same instance twice. The same guard is used in the two methods below.
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSet4DirectFragment)) {
            replaceFragment(channelVideoSet4DirectFragment, R.id.channel_set_layout_fl, "ChannelVideoSet4DirectFragment");
        }
    }

    private void creatEncodeFragment() {
        if (channelEncodeSet4DirectFragment == null) {
            channelEncodeSet4DirectFragment = new ChannelEncodeSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSet4DirectFragment)) {
            replaceFragment(channelEncodeSet4DirectFragment, R.id.channel_set_layout_fl, "ChannelEncodeSet4DirectFragment");
        }
    }

    private void creatChildFragment() {
        if (channelChildInfoNVR4DirectFragment == null) {
            channelChildInfoNVR4DirectFragment = new ChannelChildInfoNVR4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVR4DirectFragment)) {
            replaceFragment(channelChildInfoNVR4DirectFragment, R.id.channel_set_layout_fl, "ChannelChildInfoNVR4DirectFragment");
        }
    }

    /**
     * Like the request methods below it, this returns silently while the presenter is null. Each
     * passes msgId through so the reply can be matched; for example, onSingleClick passes 20595,
     * which handleMessage handles.
     */
    public void deviceRecordingPlan(int chid, int msgId) {
        if (mPersenter == null) return;
        mPersenter.getRecordPlan(mI8HDeviceInfo.getOperator(), chid, mI8HDeviceInfo.getChanNum(), msgId);
    }

    public void getChannelEncodeBean(int type, int chid, int msgid) {
        if (mPersenter == null) return;
        mPersenter.getChannelEcondeConfig(mI8HDeviceInfo.getOperator(), type, chid, mI8HDeviceInfo.getChanNum(), msgid);
    }

    public void getEcodeAbility(int type, int chid, int msgid) {
        if (mPersenter == null) return;
        mPersenter.getChannelEcondeAbility(mI8HDeviceInfo.getOperator(), type, chid, mI8HDeviceInfo.getChanNum(), msgid);
    }

    public void setChannelEncodeBean(AliyunChannelEncodeBean aliyunChannelEncodeBean,int chid, int msgid) {
        if (mPersenter == null) return;
        mPersenter.setChannelEcondeConfig(mI8HDeviceInfo.getOperator(), chid, mI8HDeviceInfo.getChanNum(), aliyunChannelEncodeBean, msgid);
    }

    public void setDeviceRecordingPlan(int chid, RecordPlanBean recordPlanBean, int msgid) {
        if (mPersenter == null) return;
        mPersenter.setRecordPlan(mI8HDeviceInfo.getOperator(), chid, mI8HDeviceInfo.getChanNum(), recordPlanBean, msgid);
    }

    /**
     * Unlike the other requests, this one does not send the device's channel count.
     */
    public void getNVRChildDeviceInfo(int channle, int msgId) {
        if (mPersenter == null) return;
        mPersenter.getNVRChildDeviceInfo(mI8HDeviceInfo.getOperator(), channle, msgId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20595:
                // First closes the loading dialog keyed by this message id by re-entering
                // handleMessage. The synthetic message has what 65593 and arg1 20595, so case
                // 65593 calls cancleLoadDialog(20595).
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // Only arg1 == 0 with a non-null RecordPlanBean in the result data opens the video
                // page and returns early, skipping the toast. Any other arg1, or a null plan,
                // falls through to the equipment_not_supported toast.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    RecordPlanBean recordPlanBean = (RecordPlanBean) i8HReplayRequsetBean.getResultData();
                    if (recordPlanBean != null) {
                        creatVideoFragment();
                        return false;
                    }
                }
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.equipment_not_supported));
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }
}
