package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.Card4GController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.controller.PreferenceController;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.help.MediaPlayHelp;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.model.VideoeffectBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.presenter.MediaPlayFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.MemorySizeUtil;
import com.ml.yunmonitord.util.PermissionUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.RemoteControlView;
import com.ml.yunmonitord.view.VideoPlayHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Live-view screen for one device or device group. Each video pane is a VideoPlayHelper kept in
 * videoMap under its pane position, and most actions apply to the pane at nowSelectIndex.
 */
public class MediaPlayFragment extends BasePresenterFragment<MediaPlayFragmentPersenter> implements RemoteControlView.RemoteListener, VideoPlayHelper.PlayStatusListener, PermissionUtils.PermissionGrant, VideoPlayHelper.GetScreenListener {
    @BindView(R.id.mediaplay_layout_video_ly)
    ConstraintLayout mediaplayLayoutVideoLy;
    IconTextView mediaPlayLayoutDefinition;

    private ConstraintLayout mediaPlayLandscapeFuncationLayoutTop;

    private ConstraintLayout mediaPlayLandscapeFuncationLayoutBottom;

    private ConstraintLayout mediaPlayLandscapeFuncationLayoutRight;

    private PTZPositionView mediaPlayLandscapeFuncationLayoutRemotecontrol;

    private TextView mediaPlayLandscapeFuncationLayoutResolution;

    private MediaPlayChannelFragment mMediaPlayChannelFragment;

    private MediaPlayPictureFlipFragment mMediaPlayPictureFlipFragment;

    private MediaPTZControlFragment mMediaPTZControlFragment;
    MediaPTZControl2Fragment mMediaPTZControl2Fragment;

    private MediaPlaySmartFragment mMediaPlaySmartFragment;

    private MediaPlayColourFragment mMediaPlayColourFragment;

    private View mLandscapeFuncationView;

    private MediaPlayHelp mediaPlayHelp;

    private DeviceSplitScreenFragment mDeviceSplitScreenFragment;

    private ArrayList<DeviceInfoBean> deviceChildList;

    /**
     * LinkedHashMap keeps panes in the order they were registered, so startAllMedia and
     * stopAllMedia visit them in that order.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new LinkedHashMap<>();

    private DeviceInfoBean mDeviceInfoBean;

    private String path = "";

    private boolean ifRemotecontrolHideByUser = false;

    public  int deviceGroupType;

    /**
     * Key into videoMap for the pane that single-pane actions (stream switch, flip, light, card
     * info) act on.
     */
    private int nowSelectIndex = 0;

    /**
     * Number of panes currently shown; 1 means single-pane mode in ShowSmartView.
     */
    private int nowScreenSpil = 4;

    private void screenSpilChangeAnimationUtil() {
        // 0 = landscape orientation
        if (mActivity.getRequestedOrientation() == 0) {
            // A split change always brings the bars back, so an earlier hide by the user is
            // forgotten.
            ifRemotecontrolHideByUser = false;
            if (mediaPlayLandscapeFuncationLayoutTop != null)
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
            if (mediaPlayLandscapeFuncationLayoutBottom != null)
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
            if (mediaPlayLandscapeFuncationLayoutRemotecontrol != null) {
                mDeviceInfoBean.getOwned();
                mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
            }
            if (mediaPlayLandscapeFuncationLayoutRight != null)
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
            AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
            AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
            AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
        }
    }

    /**
     * Registers a new helper for a pane position. A helper already at that position is replaced in
     * the map without being stopped here.
     */
    private void setVideoConfiguration(PlayLayout cameraViewTexture, int position) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(AApplication.getInstance());
        videoPlayHelper.setPlayStatusListener(this);
        videoPlayHelper.setScreenListener(this);
        videoPlayHelper.setTextureView(cameraViewTexture);
        videoMap.put(position, videoPlayHelper);
    }

    private void shareImgFile(String filePath) {
        // 当前系统大于等于Android 10 走新的分享方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ShareFileUtils.shareFile(mActivity, filePath, ShareFileUtils.FileType.FILE_IMAGE);
        }
    }

    private void show4gStopPlay() {
        //弹窗
        SureCancleDialogFragment deviceDeleteDialog = new SureCancleDialogFragment<>();
        String contentString = MyApplication.getMyApplication().getResources().getString(R.string.card_4g_count_down);
        // The size span covers the whole string, from 0 to its length.
        deviceDeleteDialog.initContent(SpanUtil.getSpannableStringSize(contentString, 0, contentString.length(), R.dimen.font_size_14), 1, true);
        deviceDeleteDialog.show(getChildManager(), "SureCancleDialogFragment");
    }

    private void showCardInfo() {
        // Cached card info is attached to the selected pane only. When nothing is cached, only a
        // query is started and nothing is shown in this call.
        Card4GInfoBean2 card4GInfoBean = Card4GController.getInstance().getCardInfo(mDeviceInfoBean.getDeviceId());
        if (card4GInfoBean != null) {
            VideoPlayHelper videoPlayer = videoMap.get(nowSelectIndex);
            if (videoPlayer != null) {
                videoPlayer.getPlayLayout().setCardInfo(card4GInfoBean, videoPlayer.getIotid());
            }
        } else {
            Card4GController.getInstance().queryCardInfo(mDeviceInfoBean.getmDevicePropertyBean().getNetLteConfigBean().getCCID(), mDeviceInfoBean.getDeviceId());
        }
    }

    private void showColorFragment(VideoeffectBean videoeffectBean) {
        if (mMediaPlayColourFragment == null)
            mMediaPlayColourFragment = new MediaPlayColourFragment();
        // If the colour panel is already added, its values are updated in place instead of running
        // another fragment transaction.
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayColourFragment)) {
            mMediaPlayColourFragment.initColour(videoeffectBean.getBrigthness(), videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
            mMediaPlayColourFragment.setDeviceInfoBean(mDeviceInfoBean);
            replaceFragment(mMediaPlayColourFragment, R.id.media_play_layout_child_fl, "MediaPlayColourFragment", R.anim.slide_down_in, R.anim.slide_down_out);

        } else {
            mMediaPlayColourFragment.updataColour(videoeffectBean.getBrigthness(), videoeffectBean.getContrast(), videoeffectBean.getSaturation(), videoeffectBean.getHue());
        }
    }

    private void showDeviceSplitScreenFragment(DeviceSplitScreenFragment.ViewType viewType) {
        if (mDeviceSplitScreenFragment == null)
            mDeviceSplitScreenFragment = new DeviceSplitScreenFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceSplitScreenFragment)) {
            // The portrait view goes into the child container and slides down. Any other view type
            // goes into the full-screen container and slides in from the right.
            if (viewType == DeviceSplitScreenFragment.ViewType.VERTICAL_SCREEN_VIEW) {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_child_fl, "DeviceSplitFragment", R.anim.slide_down_in, R.anim.slide_down_out);
            } else {
                mDeviceSplitScreenFragment.setViewType(viewType);
                replaceFragment(mDeviceSplitScreenFragment, R.id.media_play_layout_full_fl, "DeviceSplitFragment", R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
    }

    private void showImgTag(int position, VideoPlayHelper videoPlay) {
        mediaPlayHelp.showImgTag(position, videoPlay);
    }

    private void showLandscapeFuncationFragment(boolean showLandscapeFuncationFragmentFlag) {
        if (showLandscapeFuncationFragmentFlag) {
            landscapeFuncation();
        } else if (mLandscapeFuncationView != null) {
            mediaplayLayoutVideoLy.removeView(mLandscapeFuncationView);
            mLandscapeFuncationView = null;
        }
    }

    public void LightConfig(String iotId, int channelId) {
        mPersenter.LightConfig(iotId, channelId);
    }

    /**
     * 隐藏或者显示功能按钮
     */
    private void showOrHideLandScapeUsrControl() {
        // The landscape bars are null until the landscape view exists. The catch turns a toggle
        // before then into a no-op instead of a crash.
        try {
            // The top bar's visibility decides the state for all three bars, so they always move
            // together.
            if (mediaPlayLandscapeFuncationLayoutTop.getVisibility() == View.VISIBLE) {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.GONE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.GONE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_right, mediaPlayLandscapeFuncationLayoutRight);
            } else {
                mediaPlayLandscapeFuncationLayoutTop.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutBottom.setVisibility(View.VISIBLE);
                mediaPlayLandscapeFuncationLayoutRight.setVisibility(View.VISIBLE);
                AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, mediaPlayLandscapeFuncationLayoutTop);
                AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, mediaPlayLandscapeFuncationLayoutBottom);
                AnimationUtil.showAnim(mActivity, R.anim.slide_right_to_middle, mediaPlayLandscapeFuncationLayoutRight);
            }
        } catch (Exception e) {

        }
    }

    private void showPicFlipFragment() {
        if (mMediaPlayPictureFlipFragment == null)
            mMediaPlayPictureFlipFragment = new MediaPlayPictureFlipFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayPictureFlipFragment)) {
            // Requires a helper registered at nowSelectIndex.
            mMediaPlayPictureFlipFragment.setDeviceInfoBean(videoMap.get(nowSelectIndex).getIotid());
            replaceFragment(mMediaPlayPictureFlipFragment, R.id.media_play_layout_child_fl, "MediaPlayPictureFlipFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPtzFragment() {
        if (mMediaPTZControlFragment == null) {
            mMediaPTZControlFragment = new MediaPTZControlFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControlFragment)) {
            replaceFragment(mMediaPTZControlFragment, R.id.media_play_layout_child_fl, "MediaPTZControlFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showPtzFragment2() {
        if (mMediaPTZControl2Fragment == null) {
            mMediaPTZControl2Fragment = new MediaPTZControl2Fragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPTZControl2Fragment)) {
            replaceFragment(mMediaPTZControl2Fragment, R.id.media_play_layout_child_fl, "MediaPTZControl2Fragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void showSmartFragment() {
        if (mMediaPlaySmartFragment == null) {
            mMediaPlaySmartFragment = new MediaPlaySmartFragment();
            // The smart frame is switched on only when the fragment is first created, not each
            // time it is shown again.
            showSmartFrame();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlaySmartFragment))
            replaceFragment(mMediaPlaySmartFragment, R.id.media_play_layout_child_fl, "MediaPlaySmartFragment", R.anim.slide_down_in, R.anim.slide_down_out);
    }

    public void ShowSmartView() {
        if (nowScreenSpil == 1) {
            videoMap.get(nowSelectIndex).showSmartView();
        } else {
            // Looks panes up by index 0..size-1, so the keys must be contiguous from 0. A gap
            // makes get(i) return null.
            for (int i = 0; i < videoMap.size(); i++) {
                videoMap.get(i).showSmartView();
            }
        }
    }

    private void showSwitchChannel() {
        if (mMediaPlayChannelFragment == null) {
            mMediaPlayChannelFragment = new MediaPlayChannelFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mMediaPlayChannelFragment)) {
            if (deviceGroupType==2){
                mMediaPlayChannelFragment.setData(deviceChildList);
                mMediaPlayChannelFragment.setGroupId(mDeviceInfoBean.getDeviceId());
                mMediaPlayChannelFragment.setType(2);
                Log.e("wy","=====mDeviceInfoBean.getDeviceId()===="+mDeviceInfoBean.getDeviceId());
            }else {
                mMediaPlayChannelFragment.setData(deviceChildList);
            }
           replaceFragment(mMediaPlayChannelFragment, R.id.media_play_layout_child_fl, "MediaPlayChannelFragment", R.anim.slide_down_in, R.anim.slide_down_out);
        }
    }

    private void startAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            // Offline panes get the offline view and have their last frame cleared instead of
            // being started.
            if (isIotIdOnline(integerVideoPlayHelperEntry.getValue().getIotid())) {
                integerVideoPlayHelperEntry.getValue().startVideo();
            } else {
                integerVideoPlayHelperEntry.getValue().showOffline();
                integerVideoPlayHelperEntry.getValue().clearVideo();
            }
            Log.e("wy", "===startVideo===333333==");
        }
    }

    private boolean startRecord(VideoPlayHelper videoPlay) {
        // Without storage permission nothing is recorded and false is returned.
        if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The free-space threshold comes from the "disk_space" preference, which defaults to
            // "50". A stored value that is not a whole number makes Long.parseLong throw.
            boolean reStore = MemorySizeUtil.checkFreeSpace((Long.parseLong(SharedPreferencesUtils.getSharedPreferencesDataString(StringConstantResource.SHAREDPREFERENCES_NAME, "disk_space", "50"))));
            if (reStore) {
                // Falls back to the device name when the nickname is empty. The path is kept in a
                // field because stopRecord hands this same path to the media store, so it always
                // names the most recently started recording.
                path = FileNameUtils.creatRecordFileName(mDeviceInfoBean.getDeviceId(), TextUtils.isEmpty(mDeviceInfoBean.getDeviceNickName()) ? mDeviceInfoBean.getDeviceName() : mDeviceInfoBean.getDeviceNickName());
                boolean isCanRecord = videoPlay.startRecord(path);
                if (isCanRecord) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.start_video));
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.record_fail_video_is_play));
                }
                return isCanRecord;
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.insufficient_disk_space));
                return !reStore;
            }
        }
        return false;
    }

    /**
     * Requires setVideoConfiguration to have registered a helper for parentPosition. Otherwise
     * this throws instead of failing silently.
     */
    private void startVideo(int parentPosition, String iotId, boolean isStream) {
        VideoPlayHelper videoPlay = videoMap.get(parentPosition);
        if (videoPlay != null) {
            videoPlay.setIotid(iotId);
            videoPlay.setStream(isStream);
            videoPlay.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    private void startVideo(int parentPosition, String iotId) {
        VideoPlayHelper videoPlay = videoMap.get(parentPosition);
        if (videoPlay != null) {
            videoPlay.setIotid(iotId);
            videoPlay.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    private void stopAllMedia() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            // Recording is stopped before playback so the file is closed and announced before the
            // stream goes away.
            if (integerVideoPlayHelperEntry.getValue().isRecordFlag()) {
                stopRecord(integerVideoPlayHelperEntry.getValue());
            }
            integerVideoPlayHelperEntry.getValue().stop();
        }
    }

    private void stopAllRecord() {
        for (Map.Entry<Integer, VideoPlayHelper> integerVideoPlayHelperEntry : videoMap.entrySet()) {
            // Calls stopRecord on every pane without checking isRecordFlag. The toast and
            // media-store update still happen only when the helper's stopRecord returns true.
            if (integerVideoPlayHelperEntry.getValue() != null) {
                stopRecord(integerVideoPlayHelperEntry.getValue());
            }
        }
    }

    private void stopRecord(int position) {
        VideoPlayHelper videoPlay = videoMap.get(position);
        if (videoPlay != null) {
            if (videoPlay.isRecordFlag()) {
                stopRecord(videoPlay);
            }
        }
    }

    private void stopRecord(VideoPlayHelper videoPlay) {
        boolean isStopRecord = videoPlay.stopRecord();
        if (isStopRecord) {
            // Tells the MediaFileFragment bus channel that a new file exists, then makes the file
            // at path visible to the media store.
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            CacheUtil.updateMediaStore(mActivity, path);
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.stop_video));
        }
    }

    /**
     * 设置界面为清晰度
     *
     * @param definition 1标清 其他高清
     */
    private void sureDefinition(int definition) {
        if (definition == 1) {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_sd, R.string.definition_sd);
            // The resolution label exists only while the landscape bars are built, so it is
            // updated only then.
            if (mediaPlayLandscapeFuncationLayoutResolution != null)
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_sd));

        } else {
            mediaPlayLayoutDefinition.setIcon(R.mipmap.preview_hd, R.string.definition_hd);
            if (mediaPlayLandscapeFuncationLayoutResolution != null)
                mediaPlayLandscapeFuncationLayoutResolution.setText(mActivity.getResources().getString(R.string.definition_hd));
        }
    }

    /**
     * 切换视频流
     */
    private void switchStream(boolean isStream) {
        VideoPlayHelper videoPlayHelper = videoMap.get(nowSelectIndex);
        // Does nothing while the pane is not playing. In that case the new stream choice is
        // neither applied nor saved.
        if (videoPlayHelper.getPlayStatus() != VideoPlayHelper.playStatus.NO_PALY) {
            // An active recording is stopped first, so the file is finished before the stream
            // restarts.
            if (videoPlayHelper.isRecordFlag()) {
                stopRecord(videoPlayHelper);
            }
            videoPlayHelper.stop();
            videoPlayHelper.setStream(isStream);
            // Saves the choice per user and device: isStream true is stored as 0, and false as 1.
            PreferenceController.setClarityType(PreferenceController.getSharedPreferences("clarity_type"), UserInfoController.getInstance().getUserInfoBean().getUserId(), mDeviceInfoBean.getDeviceId(), isStream ? 0 : 1);
            videoPlayHelper.startVideo();
        }
    }

    private void videoAdjust() {
        VideoPlayHelper videoPlay = videoMap.get(nowSelectIndex);
        int[] pixels = videoPlay.getVideoResolution();
        // Width over height, written as a ratio to 1 for ConstraintLayout. For example, 1920x1080
        // gives 1.7777778, so the ratio is "1.7777778:1". Float division by a zero height gives
        // Infinity or NaN rather than an exception.
        float tempVal = ((float) pixels[0] / (pixels[1]));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaplayLayoutVideoLy.getLayoutParams();
        layoutParams.dimensionRatio = tempVal + ":1";
        mediaplayLayoutVideoLy.setLayoutParams(layoutParams);
    }

    public void LightConfigSet(int lightSwitch, String lightBrightValue, int lightDayValue, int lightNightValue, LightConfigResultBean.DayNightMode lightdayNightMode) {
        // Applies the light settings to the device playing in the selected pane, using that pane's
        // iotId.
        mPersenter.LightConfigSet(videoMap.get(nowSelectIndex).getIotid(), lightSwitch, lightBrightValue, lightDayValue, lightNightValue, lightdayNightMode);
    }
}
