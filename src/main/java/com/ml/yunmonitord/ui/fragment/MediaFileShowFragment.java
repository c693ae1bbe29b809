/*
 * Shows one locally stored media file full screen, either as a swipeable gallery of images or as a
 * video played by MediaPlayer on a SurfaceView. The caller first passes data through setDataPath
 * or setDataPathList. initCreat then branches on fileType: 0 builds one ZoomImageView per decoded
 * bitmap for the ViewPager, and 1 wires the playback controls and registers this fragment as the
 * surface callback. Video starts in surfaceCreated through creatPlay, and a Handler loop re-posts
 * itself to refresh the played time and seek bar. nowPlayState, isPause and isPauseByUser record
 * how the player was paused, and lifecycle hooks pause, resume and release the player and restore
 * the host activity's status bar and orientation.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.PicSwitchAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.MediaFileBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.SharedPreferencesUtils;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.ScalableImageView;
import com.ml.yunmonitord.view.ZoomImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件预览类
 * */

public class MediaFileShowFragment extends BaseFragment<MediaFileFragment> implements SurfaceHolder.Callback {
    /**
     * Log tag used when setting the playback speed fails.
     */
    private static final String TAG = "MediaFileShowFragment";
    @BindView(R.id.media_file_show_layout_sur)
    SurfaceView mediaFileShowLayoutSur;
    @BindView(R.id.media_file_show_layout_play)
    ImageView mediaFileShowLayoutPlay;
    @BindView(R.id.media_file_show_layout_seekbar)
    SeekBar mediaFileShowLayoutSeekbar;
    @BindView(R.id.media_file_show_layout_played_time)
    TextView mediaFileShowLayoutPlayedTime;
    @BindView(R.id.media_file_show_layout_time)
    TextView mediaFileShowLayoutTime;
    @BindView(R.id.media_file_show_layout_slowDown)
    ImageView mediaFileShowLayoutSlowDown;
    @BindView(R.id.media_file_show_layout_slowValue)
    TextView mediaFileShowLayoutSlowValue;
    @BindView(R.id.media_file_show_layout_slowUp)
    ImageView mediaFileShowLayoutSlowUp;
    @BindView(R.id.media_file_show_layout_im_sd_share)
    LinearLayout mediaFileShowLayoutImSdShare;
    @BindView(R.id.media_file_show_layout_im_sd_delete)
    LinearLayout mediaFileShowLayoutImSdDelete;
    @BindView(R.id.media_file_show_layout_controller_cl)
    ConstraintLayout mediaFileShowLayoutControllerCl;
    /**
     * Container of the video surface; taps on it toggle the video overlays, and changeSurfaceSize
     * reads its width and height to fit the video.
     */
    @BindView(R.id.media_file_show_layout_sur_cl)
    ConstraintLayout mediaFileShowLayoutSurCl;
    @BindView(R.id.media_file_show_layout_share)
    ImageView mediaFileShowLayoutShare;
    @BindView(R.id.media_file_show_layout_capture)
    ImageView mediaFileShowLayoutCapture;
    @BindView(R.id.media_file_show_layout_play_middle)
    ImageView mediaFileShowLayoutPlayMiddle;
    @BindView(R.id.media_file_show_layout_back)
    ImageView mediaFileShowLayoutBack;
    @BindView(R.id.media_file_show_layout_vedio_info)
    TextView mediaFileShowLayoutVedioInfo;
    @BindView(R.id.media_file_show_layout_back_info)
    ConstraintLayout mediaFileShowLayoutBackInfo;
    @BindView(R.id.media_file_show_layout_right_control)
    ConstraintLayout mediaFileShowLayoutRightControl;
    @BindView(R.id.media_file_show_layout_slowArea)
    ConstraintLayout mediaFileShowLayoutSlowArea;
    @BindView(R.id.media_file_show_layout_title)
    ConstraintLayout mediaFileShowLayoutTitle;
    @BindView(R.id.media_file_show_layout_title_back)
    ImageView mediaFileShowLayoutTitleBack;
    @BindView(R.id.media_file_show_layout_title_pic_createTime)
    TextView mediaFileShowLayoutTitlePicCreateTime;
    @BindView(R.id.media_file_show_layout_title_pic_path)
    TextView mediaFileShowLayoutTitlePicPath;
    @BindView(R.id.media_file_show_layout_title_back_area)
    ConstraintLayout mediaFileShowLayoutTitleBackArea;
    @BindView(R.id.media_file_show_layout_im)
    ScalableImageView mediaFileShowLayoutIm;
    @BindView(R.id.media_file_show_layout_im_cons)
    LinearLayout mediaFileShowLayoutImCons;
    /**
     * Pager holding one zoomable image view per existing picture, in the same order as bitmapList
     * and beanListNotTile.
     */
    @BindView(R.id.media_file_show_layout_viewPager)
    ViewPager mediaFileShowLayoutViewPager;
    @BindView(R.id.media_file_show_layout_title_back_area2)
    ImageView mediaFileShowLayoutTitleBackArea2;
    @BindView(R.id.media_file_show_layout_im_frame)
    FrameLayout mediaFileShowLayoutImFrame;
    /**
     * Bottom bar with share and delete for image mode, slid in and out by the single-tap gesture.
     */
    @BindView(R.id.media_file_show_layout_im_sd_surface_sd_area)
    ConstraintLayout mediaFileShowLayoutImSdSurfaceSdArea;

    /**
     * Created only by creatPlay, and released and set to null in onDestroyView.
     */
    private MediaPlayer mediaPlayer;
    /**
     * File being acted on: the video to play and capture from, or the image on the visible page,
     * which is updated on each page change so that share and delete use the current picture.
     */
    String path;
    /**
     * Any value other than 0 or 1 sets up neither the image views nor the video views in
     * initCreat.
     */
    int fileType;  //0代表图片显示  1 代表视频播放
    String createTime; //创建时间
    /**
     * Index into the unfiltered pathList, including files that no longer exist on disk.
     */
    int curPosition;  //当前图片位置

    //如果是图片显示功能  显示列表中当前所有的照片
    List<MediaFileBean> pathList;

    /**
     * Matched by equals against the filtered list to find the starting pager page.
     */
    MediaFileBean curMediaFileBean;  //当前图片的实体
    Bitmap curBitmap;
    /**
     * Index in the filtered lists, which skip missing files; for example, with three entries where
     * entry 0 is missing and curPosition is 2, this becomes 1.
     */
    int curBitmapPosition=0; //当前图片在可显示列表中的位置

    /**
     * 0 while a finger is down on the seek bar and 1 otherwise; onProgressChanged seeks only when
     * it is 0, so the periodic setProgress calls from updataSeekBar never move playback.
     */
    int mediaFileShowLayoutSeekbarMotionEvent = 1;

    //播放状态说明 没有播放  初始化播放  正在播放
    private PlayState nowPlayState = PlayState.NO_PLAY;

    /**
     * True after a user pause, playback completion or an error; capture uses it to decide whether
     * it must pause the player around the frame grab.
     */
    private boolean isPause = false; //是否暂停
    /**
     * Current speed step, one of 0.125, 0.25, 0.5, 1, 2, 4 or 8; the exact float comparisons in
     * the speed buttons work because each step is a power of two.
     */
    private float mSpeed = 1.0f;  //播放速度
    /**
     * Directory for screenshots; the file name is appended to it directly, with no separator
     * added.
     */
    private String SAVEPATH = "";

    /**
     * Whether the video overlays are shown; toggled by taps on the surface container.
     */
    private boolean isShowCons = true;

    /**
     * When true, onResume does not restart the player; set by the pause button, by completion and
     * by errors, and cleared by the play button.
     */
    private boolean isPauseByUser = false;

    /**
     * Gate in surfaceCreated so that a recreated surface does not build a second player; reset by
     * initCreat and by the video back button.
     */
    boolean isFirst = true;

    /**
     * NO_PLAY after a pause, completion or error; PLAY_PREPARED between prepareAsync and
     * onPrepared; PLAYING once started or after a seek from the idle state.
     */
    enum PlayState {
        //没有视频播放 视频初始化完成 视频播放中
        NO_PLAY, PLAY_PREPARED, PLAYING
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false after feeding the detector leaves the event for the view's own
            // handling, so taps and scrolls still reach it.
            gestureDetector.onTouchEvent(event);
            return false;
        }

    };


    /**
     * Built at the end of initCreat for both file types; its single tap toggles the image-mode
     * title and bottom bars.
     */
    private GestureDetector gestureDetector;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_file_show_layout;
    }

    /**
     * Returns false, so this fragment handles no messages posted to it.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Returns false, so this fragment claims no back presses.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Expects setDataPath or setDataPathList to have run first, since it branches on fileType and
     * reads path, createTime and the bitmap lists.
     */
    @Override
    public void initCreat() {
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.black);
        // Resets the playback flags so that a reused fragment instance starts again from the idle
        // state.
        nowPlayState = PlayState.NO_PLAY;  //初始化为没有播放状态
        isPause = false;  //是否暂停
        mSpeed = 1.0f;  //播放速度
        isPauseByUser = false;
        isFirst = true;
        // Image mode: shows the gallery, slides the title and bottom bar in, and hides every video
        // control.
        if (fileType == 0) {  //图片显示功能
            mediaFileShowLayoutImCons.setVisibility(View.VISIBLE);  //显示图片滑动功能整体view

            AnimationUtil.showAnim(mActivity,R.anim.slide_top_to_middle,mediaFileShowLayoutTitle);  //顶部区域进入动画
            AnimationUtil.showAnim(mActivity,R.anim.slide_bottom_to_middle,mediaFileShowLayoutImSdSurfaceSdArea);  //底部区域进入动画
            mediaFileShowLayoutTitlePicCreateTime.setText(createTime);  //设置时间

            //设置点击事件
            mediaFileShowLayoutTitleBackArea.setOnClickListener(this);  //返回
            mediaFileShowLayoutTitleBackArea2.setOnClickListener(this);  //返回
            mediaFileShowLayoutImSdShare.setOnClickListener(this);  //分享
            mediaFileShowLayoutImSdDelete.setOnClickListener(this);  //删除

            // Hides the surface and its controls so that only the pager receives touches.
            mediaFileShowLayoutSur.setVisibility(View.GONE);
            mediaFileShowLayoutSurCl.setVisibility(View.GONE);
            mediaFileShowLayoutControllerCl.setVisibility(View.GONE);
            mediaFileShowLayoutPlayMiddle.setVisibility(View.GONE);
            mediaFileShowLayoutSlowArea.setVisibility(View.GONE);
            mediaFileShowLayoutBackInfo.setVisibility(View.GONE);
            mediaFileShowLayoutRightControl.setVisibility(View.GONE);

            // One zoomable view per decoded bitmap, so pager pages line up index for index with
            // beanListNotTile.
            for (int i=0;i<bitmapList.size();i++){
                ZoomImageView imageView = new ZoomImageView(mActivity);
                imageView.setParent(mediaFileShowLayoutViewPager);

                imageView.setImageBitmap(bitmapList.get(i));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imgList.add(imageView);
            }
            PicSwitchAdapter adapter = new PicSwitchAdapter(imgList);
            //设置adapter
            mediaFileShowLayoutViewPager.setAdapter(adapter);
            // Opens at the picture the user tapped, as located in setDataPathList.
            mediaFileShowLayoutViewPager.setCurrentItem(curBitmapPosition);//默认指向当前图片
            mediaFileShowLayoutViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps path on the visible picture; beanListNotTile is parallel to the pages,
                    // so the position indexes it directly.
                    path = beanListNotTile.get(position).getFilePath();
                    // With a single picture, position 0 is both first and last, and the "first"
                    // toast wins because it is checked first.
                    if (position == 0) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.str_the_first_one));
                    } else if (position == bitmapList.size() - 1) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.str_the_last_one));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else if (fileType == 1) {  //视频功能显示
            // Video mode: hides the gallery and shows the surface, controller, speed area, title
            // and right-hand controls; the middle play button stays hidden because playback starts
            // on its own.
            mediaFileShowLayoutImCons.setVisibility(View.GONE);  //屏蔽图片滑动功能整体view
            mediaFileShowLayoutSur.setVisibility(View.VISIBLE);
            mediaFileShowLayoutSurCl.setVisibility(View.VISIBLE);
            mediaFileShowLayoutControllerCl.setVisibility(View.VISIBLE);
            mediaFileShowLayoutPlayMiddle.setVisibility(View.GONE);
            mediaFileShowLayoutSlowArea.setVisibility(View.VISIBLE);
            mediaFileShowLayoutBackInfo.setVisibility(View.VISIBLE);
            mediaFileShowLayoutRightControl.setVisibility(View.VISIBLE);

            // Uses the first path segment containing ".mp4" as the title; "/sd/rec/a.mp4" splits
            // into "", "sd", "rec" and "a.mp4", giving "a.mp4", and a path without such a segment
            // leaves the title empty.
            String filename = "";
            String[] names = path.split("/");
            for (int j = 0; j < names.length; j++) {
                if (names[j].contains(".mp4")) {
                    filename = names[j];
                    break;
                }
            }
            mediaFileShowLayoutVedioInfo.setText(filename);

            isShowCons = true;
            // Without this callback surfaceCreated is never called here and playback would never
            // start.
            mediaFileShowLayoutSur.getHolder().addCallback(this);

            mediaFileShowLayoutPlay.setOnClickListener(this);
            mediaFileShowLayoutBack.setOnClickListener(this);
            mediaFileShowLayoutPlayMiddle.setOnClickListener(this);
            mediaFileShowLayoutShare.setOnClickListener(this);
            mediaFileShowLayoutCapture.setOnClickListener(this);
            mediaFileShowLayoutSurCl.setOnClickListener(this);
            mediaFileShowLayoutSlowDown.setOnClickListener(this);
            mediaFileShowLayoutSlowUp.setOnClickListener(this);
            // Progress is a percentage from 0 to 100 of the video duration.
            mediaFileShowLayoutSeekbar.setMax(100);
            ((HomeAcitivty)mActivity).changeStatusBar(true);
            ((HomeAcitivty)mActivity).screenCrientation(true);
            // Tracks whether a finger is on the bar; returning false lets the SeekBar still move
            // its thumb and report changes.
            mediaFileShowLayoutSeekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            mediaFileShowLayoutSeekbarMotionEvent = 0;
                            break;
                        case MotionEvent.ACTION_UP:

                            mediaFileShowLayoutSeekbarMotionEvent = 1;
                            break;
                    }
                    return false;
                }
            });
            mediaFileShowLayoutSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Both branches seek only while the user is dragging, converting the
                    // percentage to milliseconds.
                    if (nowPlayState == PlayState.PLAYING) {  //如果当前正在播放 修改播放时间
                        if (mediaFileShowLayoutSeekbarMotionEvent != 0) {  //如果用户没有操作进度条 不用自己更新
                            return;
                        }
                        // Example: a 120000 ms video at progress 25 seeks to 120000 * 25 / 100 =
                        // 30000 ms.
                        float target = (float) mediaPlayer.getDuration() * progress / 100f;  //计算当前播放时间 ms
                        mediaPlayer.seekTo((int) target);

                    } else {  //如果还未起播，只有处于等待状态才会去修改
                        if (mediaFileShowLayoutSeekbarMotionEvent != 0) {  //如果用户没有操作进度条 不用自己更新
                            return;
                        }
                        float target = (float) mediaPlayer.getDuration() * progress / 100f;  //计算当前播放时间 ms
                        mediaPlayer.seekTo((int) target);
                        nowPlayState = PlayState.PLAYING;
                    }
                    // Reached only during a user drag, because the early returns skip programmatic
                    // progress changes.
                    mediaFileShowLayoutPlayedTime.setText(TimeZoneUtil.millisecondsToTime(mediaPlayer.getCurrentPosition()));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Also clears the drag flag when tracking stops, covering the case where
                    // ACTION_UP was not delivered to the touch listener.
                    mediaFileShowLayoutSeekbarMotionEvent = 1;

                }
            });
        }


        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {


                // Visible bars are hidden and the status bar and frame go black for immersive
                // viewing; otherwise the bars return and both go white.
                if (mediaFileShowLayoutTitle.getVisibility() == View.VISIBLE) {
                    mediaFileShowLayoutTitle.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_top,mediaFileShowLayoutTitle);
                    mediaFileShowLayoutImSdSurfaceSdArea.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_bottom,mediaFileShowLayoutImSdSurfaceSdArea);
                    ((HomeAcitivty) mActivity).changeStatusColor(R.color.black);
                    mediaFileShowLayoutImFrame.setBackgroundColor(mActivity.getResources().getColor(R.color.black));
                } else {
                    mediaFileShowLayoutTitle.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_top_to_middle,mediaFileShowLayoutTitle);
                    mediaFileShowLayoutImSdSurfaceSdArea.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_bottom_to_middle,mediaFileShowLayoutImSdSurfaceSdArea);
                    ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
                    mediaFileShowLayoutImFrame.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Handles clicks from the views registered with this fragment in initCreat, dispatched by view
     * id.
     */
    @Override
    public void onSingleClick(View view) {

        switch (view.getId()) {
            case R.id.media_file_show_layout_play:  //播放
            case R.id.media_file_show_layout_play_middle:
                // Visibility of the middle button stands for the play state: GONE means the video
                // is playing, so this tap pauses it.
                if (mediaFileShowLayoutPlayMiddle.getVisibility() == View.GONE) {  //暂停播放
                    isPause = true;  //是否暂停
                    isPauseByUser = true;
                    mediaPlayer.pause();
                    // Stops the refresh loop so that the played time and progress freeze while
                    // paused.
                    handler.removeCallbacksAndMessages(null);
                    nowPlayState = PlayState.NO_PLAY;
                    mediaFileShowLayoutPlay.setBackgroundResource(R.mipmap.video_play);
                    mediaFileShowLayoutPlayMiddle.setVisibility(View.VISIBLE);
                    mediaFileShowLayoutPlayMiddle.setBackgroundResource(R.mipmap.video_play);
                } else {

                    isPause = false;  //是否暂停
                    isPauseByUser = false;
                    // Restarts the refresh loop after 100 ms; updataSeekBar keeps re-posting
                    // itself from then on.
                    mediaPlayer.start();
                    handler.sendEmptyMessageDelayed(0,100);
                    nowPlayState = PlayState.PLAYING;
                    mediaFileShowLayoutPlay.setBackgroundResource(R.mipmap.video_stop);
                    mediaFileShowLayoutPlayMiddle.setVisibility(View.GONE);
                    mediaFileShowLayoutPlayMiddle.setBackgroundResource(R.mipmap.video_play);
                }
                break;
            case R.id.media_file_show_layout_back:
                // isFirst is set back afterwards so that a later surfaceCreated on this instance
                // can start a new player.
                leftClick();
                isFirst=true;
                break;
            case R.id.media_file_show_layout_share:
                // Sets the activity's status bar and orientation before sharing; the video is
                // shared only when a path is set.
                if (!TextUtils.isEmpty(path)){

                    ((HomeAcitivty)mActivity).changeStatusBar(true);
                    ((HomeAcitivty)mActivity).screenCrientation(false);
                    shareFile(path);
                }
                break;
            case R.id.media_file_show_layout_capture:
                //截屏操作
                if (((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (mediaPlayer != null) {
                        try {
                            if (isPause == false) {

                                mediaPlayer.pause();
                                getScreenShot();
                                mediaPlayer.start();
                            } else {
                                getScreenShot();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.media_file_show_layout_sur_cl:  //播放中点击
                // Hides the controller, right controls, speed area and title with slide-out
                // animations, or brings them back; the middle play button reappears only when the
                // player is not playing.
                if (isShowCons) {  //动画隐藏
                    mediaFileShowLayoutControllerCl.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_bottom,mediaFileShowLayoutControllerCl);
                    mediaFileShowLayoutPlayMiddle.setVisibility(View.GONE);
                    mediaFileShowLayoutRightControl.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_right,mediaFileShowLayoutRightControl);
                    mediaFileShowLayoutSlowArea.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_left,mediaFileShowLayoutSlowArea);
                    mediaFileShowLayoutBackInfo.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_middle_to_top,mediaFileShowLayoutBackInfo);

                    isShowCons = false;
                } else {  //动画显示
                    mediaFileShowLayoutControllerCl.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_bottom_to_middle,mediaFileShowLayoutControllerCl);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaFileShowLayoutPlayMiddle.setVisibility(View.GONE);
                    } else {
                        mediaFileShowLayoutPlayMiddle.setVisibility(View.VISIBLE);
                    }
                    mediaFileShowLayoutRightControl.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_right_to_middle,mediaFileShowLayoutRightControl);
                    mediaFileShowLayoutSlowArea.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_left_to_middle,mediaFileShowLayoutSlowArea);
                    mediaFileShowLayoutBackInfo.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity,R.anim.slide_top_to_middle,mediaFileShowLayoutBackInfo);
                    isShowCons = true;
                }

                break;
            case R.id.media_file_show_layout_slowDown:  //减缓速度
                // Speed changes are allowed only while the player is actually playing.
                if (mediaPlayer == null || mediaPlayer.isPlaying() == false) { //只有播放过程中才能调速
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    return;
                }
                // Steps down the ladder 8, 4, 2, 1, 1/2, 1/4, 1/8 and updates the label; at 1/8 no
                // branch matches, so nothing changes.
                if (mSpeed == 8.0f) {  //当前播放速度为8倍速 将变成4倍速
                    setPlaySpeed(4.0f);
                    mSpeed = 4.0f;
                    mediaFileShowLayoutSlowValue.setText("4X");
                } else if (mSpeed == 4.0f) {  //4倍速 将变成2倍速
                    setPlaySpeed(2.0f);
                    mSpeed = 2.0f;
                    mediaFileShowLayoutSlowValue.setText("2X");
                } else if (mSpeed == 2.0f) {  //2倍速 将变成1倍速
                    setPlaySpeed(1.0f);
                    mSpeed = 1.0f;
                    mediaFileShowLayoutSlowValue.setText("1X");
                } else if (mSpeed == 1.0f) {  //1倍速 将变成1/2倍速
                    mSpeed = 0.5f;
                    mediaFileShowLayoutSlowValue.setText("1/2X");
                    setPlaySpeed(0.5f);
                } else if (mSpeed == 0.5f) {  //1/2倍速 将变成1/4倍速
                    mSpeed = 0.25f;
                    mediaFileShowLayoutSlowValue.setText("1/4X");
                    setPlaySpeed(0.25f);
                } else if (mSpeed == 0.25f) {  //1/4倍速 将变成1/8倍速
                    mSpeed = 0.125f;
                    mediaFileShowLayoutSlowValue.setText("1/8X");
                    setPlaySpeed(0.125f);
                }
                break;
            case R.id.media_file_show_layout_slowUp:
                if (mediaPlayer == null || mediaPlayer.isPlaying() == false) { //只有播放过程中才能调速
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.only_adjusted_during_playback));
                    return;
                }
                // 8x is the top step, so the empty branch leaves the speed as it is.
                if (mSpeed == 8.0f) {  //当前播放速度为8倍速 倍速上限
                } else if (mSpeed == 4.0f) {  //4倍速 将变成8倍速
                    setPlaySpeed(8.0f);
                    mSpeed = 8.0f;
                    mediaFileShowLayoutSlowValue.setText("8X");
                } else if (mSpeed == 2.0f) {  //2倍速 将变成4倍速
                    setPlaySpeed(4.0f);
                    mSpeed = 4.0f;
                    mediaFileShowLayoutSlowValue.setText("4X");
                } else if (mSpeed == 1.0f) {  //1倍速 将变成2倍速
                    setPlaySpeed(2.0f);
                    mSpeed = 2.0f;
                    mediaFileShowLayoutSlowValue.setText("2X");
                } else if (mSpeed == 0.5f) {  //1/2倍速 将变成1倍速
                    setPlaySpeed(1.0f);
                    mSpeed = 1.0f;
                    mediaFileShowLayoutSlowValue.setText("1X");
                } else if (mSpeed == 0.25f) {  //1/4倍速 将变成1/2倍速
                    setPlaySpeed(0.5f);
                    mSpeed = 0.5f;
                    mediaFileShowLayoutSlowValue.setText("1/2X");
                } else if (mSpeed == 0.125f) {  //1/8倍速 将变成1/4倍速
                    setPlaySpeed(0.25f);
                    mSpeed = 0.25f;
                    mediaFileShowLayoutSlowValue.setText("1/4X");
                }
                break;
            case R.id.media_file_show_layout_im_sd_share:  //分享文件
                // Shares the image on the visible page, since path follows the pager selection.
                if (!TextUtils.isEmpty(path)){
                    shareImgFile(path);
                }

                break;
            case R.id.media_file_show_layout_im_sd_delete:  //删除文件

                // Asks for confirmation; on confirm it deletes the current file, leaves the
                // preview, shows a toast and posts a bus message to "MediaFileFragment" so that
                // its list refreshes.
                ShowLoadWindowUtil.showMsgCSTitleNo(mActivity, mActivity.getResources().getString(R.string.is_delet_mediafile), true, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowLoadWindowUtil.dismiss();

                        //删除功能
                        CacheUtil.deleteFile(path);
                        mActivity.onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));

                        //刷新列表
                        LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 1048663));

                    }
                });

                break;
            case R.id.media_file_show_layout_title_back_area://退出预览
            case R.id.media_file_show_layout_title_back_area2://退出预览
                mActivity.onBackPressed();
                break;
        }
    }



    //设置播放路径 文件其实路径 / 文件类型 / 文件创建时间
    public void setDataPath(String path, int fileType, String createTime) {
        this.fileType = fileType;
        this.path = path;
        this.createTime = createTime;
    }

    //设置播放列表
    public void setDataPathList(List<MediaFileBean> pathList, int fileType, String createTime,int curPosition) {
        this.fileType = fileType;
        this.pathList = pathList;
        this.createTime = createTime;
        this.curPosition=curPosition;
        this.curMediaFileBean=pathList.get(curPosition);
        this.path=curMediaFileBean.getFilePath();
        this.curBitmap=BitmapFactory.decodeFile(pathList.get(curPosition).getFilePath());
        // Files missing on disk are skipped in both lists together, which keeps bitmapList and
        // beanListNotTile parallel.
        for (int i=0;i<pathList.size();i++){
            File file = new File(pathList.get(i).getFilePath());
            if (file.exists()){
                Bitmap bitmap=BitmapFactory.decodeFile(pathList.get(i).getFilePath());
                bitmapList.add(bitmap);
                beanListNotTile.add(pathList.get(i));
            }

        }
        // If the current bean was itself skipped as missing, no match is found and
        // curBitmapPosition keeps its previous value, 0 on a new instance.
        for (int i=0;i<beanListNotTile.size();i++){
            if (beanListNotTile.get(i).equals(curMediaFileBean)){
                curBitmapPosition=i;
                break;
            }
        }
    }

    /**
     * Starts playback only on the first surface creation, while idle, in video mode and with a
     * non-empty path.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {



        if (nowPlayState == PlayState.NO_PLAY && fileType == 1 && !TextUtils.isEmpty(path) && isFirst) { //如果空闲状态并且不为空 起播
            //如果当前播放状态处于 空闲 且 视频文件不为空 就初始化播放
            mediaFileShowLayoutPlay.setBackgroundResource(R.mipmap.video_stop);
            mediaFileShowLayoutPlayMiddle.setBackgroundResource(R.mipmap.video_stop);
            creatPlay(path);
        isFirst=false;

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Points an existing player at the current holder whenever the surface's format or size
     * changes.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }


    /**
     * On Android 10 and later the copying variant of the share helper is used; older versions
     * share the path directly.
     */
    private void shareFile(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, path, ShareFileUtils.FileType.FILE_VIDEO);
        } else {
            ShareFileUtils.shareFile(mActivity, path, ShareFileUtils.FileType.FILE_VIDEO);
        }
    }

    private void shareImgFile(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ShareFileUtils.shareFileToCopy(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
        } else {
            ShareFileUtils.shareFile(mActivity, path, ShareFileUtils.FileType.FILE_IMAGE);
        }
    }


    /**
     * Each message runs one refresh, and updataSeekBar posts the next message, forming a loop that
     * lasts until removeCallbacksAndMessages clears it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            updataSeekBar();  //更新进度条
        }
    };

    /**
     * Shows a played time one second ahead of the player position and schedules the next tick on
     * the following whole second. For example, at position 2350 ms with a duration of 10000 ms:
     * curPlayTime is 3350, sleepTime is 1000 - 350 = 650, and the progress is 3350 / 10000 * 100 =
     * 33.
     */
    private void updataSeekBar() {
        int time = 1000;  //每秒更新一次
        int sleepTime = time;
        if (mediaPlayer != null) {

            int totalTime = mediaPlayer.getDuration();  //视频的时长ms
            int curPlayTime = mediaPlayer.getCurrentPosition() + time; //当前播放的时间
            // sCurPlayTime holds the formatted duration, and sTotalTime holds the formatted played
            // time.
            String sCurPlayTime = TimeZoneUtil.millisecondsToTime(totalTime);  //总时间String
            sleepTime = time - ((curPlayTime - time) % time); //因为更新进度不能大于1s 所以需要计算与整数秒的差值延迟发送更新message
            String sTotalTime = TimeZoneUtil.millisecondsToTime(curPlayTime);  //当前进度时间String
            // Near the end the one-second lead would pass the duration, so the played label is
            // clamped to the total.
            if (curPlayTime > totalTime) {
                sTotalTime = sCurPlayTime;
            }
            mediaFileShowLayoutPlayedTime.setText(sTotalTime);  //设置当前播放时间
            mediaFileShowLayoutTime.setText(sCurPlayTime);  //总时间

            int process;
            // Once the played label equals the total label, the bar is forced to 100 instead of a
            // rounded-down percentage.
            if (sCurPlayTime.equals(sTotalTime)) {
                process = 100;
            } else {
                process = (int) (curPlayTime * 1f / totalTime * 100);  //计算当前进度百分比进度
            }


            mediaFileShowLayoutSeekbar.setProgress(process);  //设置进度条
        }

        // At 4x and 8x the delay shrinks with the speed, so 650 ms at 4x becomes 162 ms; slower
        // speeds keep the unscaled delay.
        if (mSpeed >= 4.0) {  //如果是4倍速以上 判定为快速播放
            sleepTime = (int) (sleepTime / mSpeed);
            handler.sendEmptyMessageDelayed(0, sleepTime);
        } else {

            handler.sendEmptyMessageDelayed(0, sleepTime);
        }
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) { //不带返回
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onDestroyView() {
        // Stops the refresh loop first, so that no queued tick touches the player after it is
        // released.
        handler.removeCallbacksAndMessages(null);
        ((HomeAcitivty)mActivity).changeStatusBar(false);
        ((HomeAcitivty)mActivity).screenCrientation(false);
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
        // Stops only a playing player, releases it, and clears the field so that later null checks
        // skip it.
        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            } // 停止正在播放的视频
            mediaPlayer.release(); // 释放播放器
        }
        mediaPlayer=null;

        super.onDestroyView();
    }

    /**
     * 设置倍速播放
     */
    private boolean setPlaySpeed(float speed) {
        boolean isSupportSetSpeed = false;
        if (Build.VERSION.SDK_INT >= 23) {

            try {

                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
                isSupportSetSpeed = true;
            } catch (Exception e) {
                isSupportSetSpeed = false;
                Log.e(TAG, "setPlaySpeed: ", e);

            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.system_version_lowest));
        }
        return isSupportSetSpeed;
    }


    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // Going to the background stops the refresh loop, resets the speed to 1x with its
            // label, and pauses the player.
            handler.removeCallbacksAndMessages(null);
            setPlaySpeed(1.0f);
            mSpeed = 1.0f;
            mediaFileShowLayoutSlowValue.setText("1X");
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mediaPlayer != null) {
            // Pauses, then restarts the player and the refresh loop unless the user or a
            // completion or error paused it; in video mode the activity's status bar and
            // orientation settings are applied again.
            mediaPlayer.pause();
        }
        if (mediaPlayer != null && isPauseByUser == false) {
            mediaPlayer.start();
            handler.sendEmptyMessageDelayed(0,100);
        }

        if(fileType==1){
            ((HomeAcitivty)mActivity).changeStatusBar(true);
            ((HomeAcitivty)mActivity).screenCrientation(true);
        }
        super.onResume();
    }

    private boolean startRecordPlay() {
        // Reads the "record_play" boolean preference, which decides whether the video loops.
        return SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME, "record_play");
    }

    //创建播放
    private void creatPlay(String path) {

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(mediaFileShowLayoutSur.getHolder()); //设置显示视频显示在SurfaceView上
            nowPlayState = PlayState.PLAY_PREPARED;
            mediaPlayer.prepareAsync(); //异步准备
            if (startRecordPlay()) {  //循环播放
                mediaPlayer.setLooping(true);
            }
            //监听视频播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {  //视频文件加载完成 开始播放
                    // Clears any pending ticks before posting an immediate one, so exactly one
                    // refresh loop runs after preparation.
                    nowPlayState = PlayState.PLAYING;
                    handler.removeCallbacksAndMessages(null);
                    mp.start();
                    handler.sendEmptyMessage(0);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {  //视频播放完成回调事件

                    // Marks the stop as a pause so that onResume will not restart a finished
                    // video, and shows the play button again.
                    isPauseByUser = true;
                    handler.removeCallbacksAndMessages(null);
                    isPause = true;
                    nowPlayState = PlayState.NO_PLAY;
                    mediaFileShowLayoutPlay.setBackgroundResource(R.mipmap.video_play);
                    mediaFileShowLayoutPlayMiddle.setVisibility(View.VISIBLE);
                    mediaFileShowLayoutPlayMiddle.setBackgroundResource(R.mipmap.video_play);
                }
            });

            // 监听MediaPlayer视频宽高改变事件
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                // Refits the surface each time the player reports the video size.
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    // 更新视频显示框的宽高比例
                    changeSurfaceSize(width, height);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets the controls to the idle look with zero progress; returning false
                    // means MediaPlayer will also invoke the completion listener.
                    nowPlayState = PlayState.NO_PLAY;
                    mediaFileShowLayoutPlay.setBackgroundResource(R.mipmap.video_play);
                    mediaFileShowLayoutPlayMiddle.setVisibility(View.VISIBLE);
                    mediaFileShowLayoutPlayMiddle.setBackgroundResource(R.mipmap.video_play);
                    mediaFileShowLayoutPlayedTime.setText("00:00:00");
                    mediaFileShowLayoutSeekbar.setProgress(0);

                    isPauseByUser = true;
                    handler.removeCallbacksAndMessages(null);
                    isPause = true;
                    Log.e("wy", "eeeeeeeee" + extra);
                    return false;
                }
            });

        } catch (IOException e) {
            // On an unreadable source only a toast is shown; the player object remains but is
            // never prepared.
            e.printStackTrace();
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.file_error));
        }
    }

    /**
     * 调整显示框尺寸，保持播放画面宽高比例相同
     * 此方法会在视频宽高改变时调用
     *
     * @param video_width  视频宽
     * @param video_height 视频高
     */

    private void changeSurfaceSize(int video_width, int video_height) {
        // 获取然容纳视频显示框的父容器的宽高
        int fragment_width = mediaFileShowLayoutSurCl.getWidth();
        int fragment_height = mediaFileShowLayoutSurCl.getHeight();

        float video_proportion = (float) video_width / (float) video_height; //计算视频宽高比
        float fragment_proportion = (float) fragment_width / (float) fragment_height; //计算父容器宽高比
        //比例近似相等时不调整
        if (Math.abs(video_proportion - fragment_proportion) > 0.05) {
            // 重新设置显示框的宽高
            if (video_proportion > fragment_proportion) { //视频比例大于父容器比例 视频较宽 宽度占满父容器 高度按比例计算
                ViewGroup.LayoutParams para = mediaFileShowLayoutSur.getLayoutParams();
                para.width = fragment_width;
                para.height = (int) (fragment_width / video_proportion);
                mediaFileShowLayoutSur.setLayoutParams(para);
            } else {  //视频较高 高度占满父容器 宽度按比例计算
                ViewGroup.LayoutParams para = mediaFileShowLayoutSur.getLayoutParams();
                para.width = (int) (fragment_height * video_proportion);
                para.height = fragment_height;
                mediaFileShowLayoutSur.setLayoutParams(para);
            }
        }
    }

    /***
     * 截屏方法  取当前播放位置的视频帧保存为截图
     *
     * @throws IOException
     */
    private void getScreenShot() throws IOException {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);

        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the image can come from slightly
        // before or after the exact position.
        Bitmap bitmap = media.getFrameAtTime(mediaPlayer.getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        SAVEPATH = FileNameUtils.creatLocalVideoScreenShotFileName();  //得到对应截图文件存储地址
        File destDir = new File(SAVEPATH);
        // mkdir creates only the last directory level, so the parent of SAVEPATH must already
        // exist.
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        // Names the file with the current time in milliseconds, so repeated captures get distinct
        // names unless two happen in the same millisecond.
        String filePath = SAVEPATH + System.currentTimeMillis() + ".jpg";//设置保存文件的名称
        File file = new File(filePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // 将得到的数据转化成jpg格式保存到文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            //截图保存后刷新列表
            LiveDataBusController.getInstance().sendBusMessage("MediaFileFragment", Message.obtain(null, 65567));
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.screen_shot_success));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the retriever whether or not the file write succeeded.
            media.release();
        }

    }

    /**
     * Page views for the pager, added to in initCreat.
     */
    private List<View> imgList = new ArrayList<View>();
    /**
     * Decoded images from setDataPathList, parallel to beanListNotTile, which holds the beans of
     * the files that exist.
     */
    List<Bitmap> bitmapList = new ArrayList<>();
    List<MediaFileBean> beanListNotTile = new ArrayList<>();

}
