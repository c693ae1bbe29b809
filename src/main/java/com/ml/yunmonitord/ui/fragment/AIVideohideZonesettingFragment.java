/*
 * Shows the live picture of the channel in AIVideoHideFragment.mCurChannel under a MyDrawView3,
 * where the user draws or clears occlusion areas. On save, the drawn areas are written back into
 * the DataDTO given by setData, which is then passed to DeviceSetFragment2. setData must run
 * before the view is created, because initCreat seeds the drawing from it. Playback is prepared
 * once in initCreat, started with the channel's id on every onResume, stopped in onPause and
 * released in onDestroyView. The parent fragment supplies the device, and its channel count
 * decides which id is played.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.List;

/**
 * Occlusion areas (Shelters) of the channel open in AIVideoHideFragment, drawn over its live
 * picture; save sends them with the occlusion settings. The person zone screen extends it.
 */
public class AIVideohideZonesettingFragment extends BaseFragment<AISetParent> {
    public static final String TAG = "AIVideohideZonesettingFragment";
    ImageView mBackView;
    TextView mSaveTextView;
    PlayLayout mVideoPlayUtil;
    MyDrawView3 mMyDrawView;
    RelativeLayout mDrawLayout;
    TextView mDraw4TextView;
    RelativeLayout mClearLayout;

    /**
     * The occlusion settings being edited; null until setData is called, in which case the drawing
     * starts empty and save refuses with data_error.
     */
    VideohideBean.DataDTO mData;
    /**
     * Owns the player for mVideoPlayUtil; set to null once released, so the resume and pause hooks
     * skip it after the view is gone.
     */
    VideoPlayHelper mVideoPlayHelper;

    public void setData(VideohideBean.DataDTO data) {
        this.mData = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_zonesetting_layout;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        // Seeds the drawing before the player starts, so the areas already stored on the device
        // are visible at once.
        initDraw();
        mVideoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        mVideoPlayHelper.setTextureView(mVideoPlayUtil);
        mVideoPlayHelper.videoPrepare();
    }

    void initDraw() {
        mMyDrawView.setPointList(mData == null ? null : mData.getShelters());
    }

    int getChanNum() {
        // Without device properties the channel count is taken as 0, which channelIotId treats the
        // same as a single camera.
        return getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean() == null ? 0 : getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
    }

    /**
     * The camera itself, or on a recorder the camera of channel (1-based).
     */
    String channelIotId(int channel) {
        String deviceId = getMyParentFragment().getDeviceInfoBean().getDeviceId();
        // Only a device reporting more than one channel is looked up as a parent of child devices;
        // e.g. channel 2 of a 4-channel recorder returns the second child's id, while an
        // out-of-range channel or a null list falls back to the recorder's own id.
        if (getChanNum() > 1) {
            List<DeviceInfoBean> list = DeviceListController.getInstance().getChildDeviceInfoBean(deviceId);
            if (list != null && channel >= 1 && channel <= list.size()) {
                return list.get(channel - 1).getDeviceId();
            }
        }
        return deviceId;
    }

    String playIotId() {
        return channelIotId(AIVideoHideFragment.mCurChannel);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayHelper != null) {
            // The id is resolved on each resume rather than once, so it follows the channel
            // currently selected in AIVideoHideFragment.
            mVideoPlayHelper.setIotid(playIotId());
            mVideoPlayHelper.startVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.stop();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops before releasing, then drops the reference so a later onPause finds nothing to
        // stop.
        if (mVideoPlayHelper != null) {
            mVideoPlayHelper.stop();
            mVideoPlayHelper.release();
            mVideoPlayHelper = null;
        }
        super.onDestroyView();
    }

    void clearDraw() {
        // Clears both the drawing on screen and its point list, which save later reads through
        // getPointList.
        mMyDrawView.onClear();
        mMyDrawView.clearAllPoint();
    }

    void save() {
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
            return;
        }
        // The drawn points replace the shelters inside mData, the same object the caller passed to
        // setData.
        mData.setShelters(mMyDrawView.getPointList());
        // the occlusion areas open only from the device settings
        ((DeviceSetFragment2) getParentFragment()).setVideohideBean(mData, getChanNum(), AIVideoHideFragment.mCurChannel);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting3_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting3_save:
                save();
                break;
            case R.id.zonesetting3_ly3:
                // The one button toggles drawing: turning it off only clears the view's flag and
                // keeps what was drawn, while turning it on goes through startDraw.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting3_ly4:
                clearDraw();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
