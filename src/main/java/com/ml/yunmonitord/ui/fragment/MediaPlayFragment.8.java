package com.ml.yunmonitord.ui.fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {

    @BindView(R.id.media_play_layout_full_screen)
    ImageView mediaPlayLayoutFullScreen;
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Keyed by tile index. LinkedHashMap keeps iteration in insertion order.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();
    private boolean mLiveIntercomStatus = false;
    private ChildFragmentOpenState childColorState = ChildFragmentOpenState.CLOSE;
    private boolean isAddFaction;
    private boolean isExit = false;
    private int nowSelectIndex = 0;
    /**
     * Starts in a 4-way split. lastScreenSpil holds the split to return to from single screen.
     */
    private int nowScreenSpil = 4;
    private int lastScreenSpil = 1;
    Handler wifiHintHandler;
    Handler adjustmentSmartViewHandler;
    private boolean isDoubleClickSplitScreen;
    Handler driveHandler;
    Handler screenShotHandler;
    Handler cardHandler;

    public enum ChildFragmentOpenState {
        CLOSE,
        OPENING,
        OPENED
    }

    @Override
    public boolean onBackPressed() {
        // When exiting, restore the status bar and orientation, then return false so the activity
        // handles the back press itself.
        if (isExit) {
            ((HomeAcitivty) mActivity).changeStatusBar(false);
            ((HomeAcitivty) mActivity).screenCrientation(false);
            return false;
        }
        // A hidden full-screen button means full-screen mode. Back closes any fragment in the
        // full-screen container first, and only otherwise leaves full screen; both cases consume
        // the press.
        if (mediaPlayLayoutFullScreen != null && mediaPlayLayoutFullScreen.getVisibility() == View.GONE) {
            Fragment fragmentById = getFragment(R.id.media_play_layout_full_fl);
            if (fragmentById != null) {
                removeFragment((BaseFragment) fragmentById, R.anim.slide_right_in, R.anim.slide_right_out);
                return true;
            }
            fullScreenChange(false);
            return true;
        }
        Fragment fragmentById = getFragment(R.id.media_play_layout_child_fl);
        if (fragmentById instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragmentById;
            if (baseFragment.onBackPressed() == false) {
                if (fragmentById instanceof ChannelSetFragment || fragmentById instanceof ChannelSetNVRFragment) {
                    setVideoMapHelperToastShow(true);
                    // After channel settings close, smart views reappear 100 ms later. In single
                    // screen only the selected tile gets one; otherwise tiles are looked up by
                    // index 0 to size-1.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nowScreenSpil == 1) {
                                videoMap.get(nowSelectIndex).showSmartView();
                            } else {
                                for (int i = 0; i < videoMap.size(); i++) {
                                    videoMap.get(i).showSmartView();
                                }
                            }
                        }
                    }, 100L);
                }
                removeFragment(baseFragment, R.anim.slide_down_in, R.anim.slide_down_out);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drop any pending adjustment and re-post it 1000 ms later, so several quick configuration
        // changes cause a single adjustment.
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        ((HomeAcitivty) mActivity).changeStatusBar(false);
        ((HomeAcitivty) mActivity).stopScreenLight();
        // Clear queued callbacks before the helpers are released, so no delayed task runs against
        // released players.
        h.removeCallbacksAndMessages(null);
        driveHandler.removeCallbacksAndMessages(null);
        wifiHintHandler.removeCallbacksAndMessages(null);
        screenShotHandler.removeCallbacksAndMessages(null);
        adjustmentSmartViewHandler.removeCallbacksAndMessages(null);
        // The key must match the "MediaPlayFragment" registration made in onCreateView.
        LiveDataBusController.getInstance().removeRegister("MediaPlayFragment", this, null);
        // Talk-back is closed only if it is still active.
        if (mLiveIntercomStatus == true) {
            closeTalkBack();
        }
        screenShotCover(false);
        screenShotCover4Group(false);
        destroyRelease();
        cardHandler.removeCallbacksAndMessages(null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.base_blue);
        super.onDestroyView();
    }

    @Override
    public void onFastClick(View v) {
        switch (v.getId()) {
            case R.id.mediaplay_layout_ipc:
                break;
            case R.id.mediaplay_layout_video1:
            case R.id.mediaplay_layout_video2:
            case R.id.mediaplay_layout_video3:
            case R.id.mediaplay_layout_video4:
            case R.id.mediaplay_layout_video5:
            case R.id.mediaplay_layout_video6:
            case R.id.mediaplay_layout_video7:
            case R.id.mediaplay_layout_video8:
            case R.id.mediaplay_layout_video9:
            case R.id.mediaplay_layout_video10:
            case R.id.mediaplay_layout_video11:
            case R.id.mediaplay_layout_video12:
            case R.id.mediaplay_layout_video13:
            case R.id.mediaplay_layout_video14:
            case R.id.mediaplay_layout_video15:
            case R.id.mediaplay_layout_video16:
                // A tile tap toggles the layout. From single screen it goes back to the previous
                // split, or to the restored single screen when isDoubleClickSplitScreen() is true.
                // From any split it goes to single screen. Recording always stops before the
                // layout changes.
                if (nowScreenSpil == 1 && lastScreenSpil != 1) {
                    if (isDoubleClickSplitScreen() == false) {
                        stopAllRecord();
                        screenSpilChange(lastScreenSpil);//还原到上一次布局
                    } else {
                        stopAllRecord();
                        setRestoreSingleScreen();
                    }
                } else if (nowScreenSpil != 1) {
                    stopAllRecord();
                    setSingleScreen();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Streams are paused only while this fragment is the current one. Any active recording on
        // a helper is stopped before that helper pauses.
        if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
            for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
                VideoPlayHelper helper = entry.getValue();
                if (helper != null) {
                    if (helper.isRecordFlag()) {
                        stopRecord(helper);
                    }
                    helper.pause();
                }
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onRemoteListener(int status, int speed, int touchMode) {
        if (mPersenter != null) {
            // A speed of 0 means use getSpeed(). The touch mode is always 1 here, while the preset
            // variant passes the caller's value.
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), status, speed == 0 ? getSpeed() : speed, 1);
            showImgTag(status, videoMap.get(nowSelectIndex));
        }
    }

    @Override
    public void onCloseViewImage() {

    }

    public void onRemoteListenerPresetPoint(int status, int speed, int touchMode) {
        if (mPersenter != null) {
            mPersenter.onRemoteListener(videoMap.get(nowSelectIndex).getIotid(), status, speed == 0 ? getSpeed() : speed, touchMode);
            showImgTag(status, videoMap.get(nowSelectIndex));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAddFaction is set in onCreateView. The first resume after creation loads content, but
        // only if a device is known. Later resumes either resume each stream or show it offline
        // and clear its video, depending on its online state.
        if (isAddFaction) {
            if (mDeviceInfoBean != null) {
                lazyLoad();
            }
            isAddFaction = false;
        } else {
            if (((HomeAcitivty) mActivity).getCurFragmentById() instanceof MediaPlayFragment) {
                Log.e("wy", "===onResume==");
                for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
                    VideoPlayHelper helper = entry.getValue();
                    if (isIotIdOnline(helper.getIotid())) {
                        if (helper != null) {
                            helper.onResume();
                        }
                    } else {
                        if (helper != null) {
                            helper.showOffline();//设置离线
                            helper.clearVideo();
                        }

                    }
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        isExit = false;
        isAddFaction = true;
        LiveDataBusController.getInstance().addRegister("MediaPlayFragment", this, null);
        childColorState = ChildFragmentOpenState.CLOSE;
        // The back button and title are wired only when ladderControlModel allows it. The title
        // shows the nickname, or the device name when the nickname is empty.
        if (DeviceUtils.ladderControlModel(mDeviceInfoBean, getLadderControlModel())) {
            inflate.findViewById(R.id.media_play_layout_video_back).setOnClickListener(this);
            TextView title = ((TextView) inflate.findViewById(R.id.media_play_layout_video_title));
            title.setText(TextUtils.isEmpty(mDeviceInfoBean.deviceNickName) ? mDeviceInfoBean.deviceName : mDeviceInfoBean.deviceNickName);
            title.setOnClickListener(this);
        }
        return inflate;
    }

}
