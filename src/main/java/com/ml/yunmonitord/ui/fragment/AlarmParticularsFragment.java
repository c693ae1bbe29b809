/*
 * Shows the details of one pushed alarm message and lets the user enlarge, download and share its
 * picture. setPushMessageBean must supply the message before initCreat runs; initCreat then fills
 * in the device name, alarm type and content, picks the layout through showHideLayout, loads the
 * picture and asks the presenter to mark an unread message read. Picture data comes from the
 * AlarmController cache, keyed by the message's event id, and a server query is sent when the
 * cache has no entry. handleMessage later redraws the pictures and follows download progress for
 * the link that matches this event's picture. The registrations that initCreat makes with
 * LiveDataBusController and DownLoadController are removed in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.AcceptFromController;
import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.download.DownResultBean;
import com.ml.yunmonitord.model.AlarmEventIdPicBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.PushMessageBean;
import com.ml.yunmonitord.presenter.AlarmParticularsFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.AnimationUtil;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.FileAndroidQUtil;
import com.ml.yunmonitord.util.FileNameUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.ShareFileUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.ScalableImageView;
import com.ml.yunmonitord.view.TitleView;

import java.io.File;

/**
 * Acts as a presenter-backed fragment and as an AcceptFromController, so DownLoadController and
 * the bus registered under TAG can deliver Messages to handleMessage.
 */
public class AlarmParticularsFragment extends BasePresenterFragment<AlarmParticularsFragmentPersenter> implements AcceptFromController {

    /**
     * Serves as the key for the LiveDataBusController registration, and the same key is used to
     * remove it in onDestroyView.
     */
    public static final String TAG = "AlarmParticularsFragment";
    @BindView(R.id.alarm_particulars_title)
    TitleView alarmParticularsTitle;
    @BindView(R.id.alarm_particulars_move_device_name)
    TextView alarmParticularsMoveDeviceName;
    @BindView(R.id.alarm_particulars_move_alarm_title)
    TextView alarmParticularsMoveAlarmTitle;
    @BindView(R.id.alarm_particulars_move_alarm_content)
    TextView alarmParticularsMoveAlarmContent;
    @BindView(R.id.alarm_particulars_move_alarm_pic1)
    ImageView alarmParticularsMoveAlarmPic1;
    @BindView(R.id.alarm_particulars_move)
    ConstraintLayout alarmParticularsMove;

    /**
     * The views from here down form the full-screen picture viewer, which starts hidden and is
     * opened by tapping the small picture.
     */
    @BindView(R.id.alarm_particulars_big_pic_title_back_area)
    ConstraintLayout alarmParticularsBigPicTitleBackArea;
    @BindView(R.id.alarm_particulars_big_pic_title_back)
    ImageView alarmParticularsBigPicTitleBack;

    @BindView(R.id.alarm_particulars_big_image_layout_im)
    ScalableImageView alarmParticularsBigImageLayoutIm;
    @BindView(R.id.alarm_particulars_big_image_layout_down)
    ImageView alarmParticularsBigImageLayoutDown;
    @BindView(R.id.alarm_particulars_big_image_layout_down_cons)
    ConstraintLayout alarmParticularsBigImageLayoutDownCons;
    @BindView(R.id.alarm_particulars_big_image_layout_share)
    ImageView alarmParticularsBigImageLayoutShare;
    @BindView(R.id.alarm_particulars_big_image_layout_share_cons)
    ConstraintLayout alarmParticularsBigImageLayoutShareCons;
    @BindView(R.id.alarm_particulars_big_image_layout_down_prosess)
    TextView alarmParticularsBigImageLayoutDownProsess;
    @BindView(R.id.alarm_particulars_big_pic_path)
    TextView alarmParticularsBigPicPath;
    @BindView(R.id.alarm_particulars_big_image_layout_im_operation_cl)
    ConstraintLayout alarmParticularsBigImageLayoutImOperationCl;
    @BindView(R.id.alarm_particulars_big_pic_title)
    ConstraintLayout alarmParticularsBigPicTitle;
    @BindView(R.id.alarm_particulars_big_image_layout)
    ConstraintLayout alarmParticularsBigImageLayout;
    /**
     * Built in initCreat. The touch listener below forwards events to it, so single taps on the
     * enlarged picture toggle the viewer's title and operation bars.
     */
    private GestureDetector gestureDetector;
    /**
     * The alarm being shown. Most methods read it without a null check, so it must be set before
     * initCreat, and before any click or handler message arrives.
     */
    PushMessageBean mPushMessageBean = null;
    /**
     * Returns false so the ScalableImageView still receives the touch and keeps its own handling,
     * while the detector only watches for taps.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }
    };

    /**
     * Consumes the back press only to close an open picture viewer, returning true. Otherwise it
     * returns false and leaves the press to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (alarmParticularsBigImageLayout.getVisibility() == View.VISIBLE) {
            alarmParticularsBigImageLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_particulars_layout;
    }

    @Override
    public AlarmParticularsFragmentPersenter creatPersenter() {
        return new AlarmParticularsFragmentPersenter();
    }

    @Override
    public void initCreat() {
        // Both registrations are needed for handleMessage to get picture-refresh and download
        // callbacks, and each one is undone in onDestroyView.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        DownLoadController.getInstance().addAcceptFromController(this);
        alarmParticularsTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.alarm_particulars), this);
        alarmParticularsTitle.setLayoutBg(R.color.white);
        alarmParticularsTitle.setTitleColor(R.color.font_base_color);
        // The viewer and the download progress label start hidden. The progress label appears only
        // when download callbacks arrive.
        alarmParticularsBigImageLayout.setVisibility(View.GONE);
        alarmParticularsBigImageLayoutDownProsess.setVisibility(View.GONE);
        // The download and share buttons and their surrounding areas share the fragment as click
        // handler, and onSingleClick treats each pair as one action.
        alarmParticularsBigImageLayoutDownCons.setOnClickListener(this);
        alarmParticularsBigImageLayoutDown.setOnClickListener(this);
        alarmParticularsBigImageLayoutShareCons.setOnClickListener(this);
        alarmParticularsBigImageLayoutShare.setOnClickListener(this);
        alarmParticularsBigPicTitleBackArea.setOnClickListener(this);
        alarmParticularsBigPicTitleBack.setOnClickListener(this);
        alarmParticularsBigImageLayoutIm.setOnTouchListener(onTouchListener);
        gestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (alarmParticularsBigPicTitle.getVisibility() == View.VISIBLE) {
                    alarmParticularsBigPicTitle.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_top, alarmParticularsBigPicTitle);
                    alarmParticularsBigImageLayoutImOperationCl.setVisibility(View.GONE);
                    AnimationUtil.showAnim(mActivity, R.anim.slide_middle_to_bottom, alarmParticularsBigImageLayoutImOperationCl);
                    alarmParticularsBigImageLayout.setBackgroundColor(getResources().getColor(R.color.black));
                    ((HomeAcitivty) mActivity).changeStatusColor(R.color.black);
                } else {
                    alarmParticularsBigPicTitle.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.slide_top_to_middle, alarmParticularsBigPicTitle);
                    alarmParticularsBigImageLayoutImOperationCl.setVisibility(View.VISIBLE);
                    AnimationUtil.showAnim(mActivity, R.anim.slide_bottom_to_middle, alarmParticularsBigImageLayoutImOperationCl);
                    alarmParticularsBigImageLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        // With no message the else branch calls showHideLayout with an empty string, which hides
        // the alarm section.
        if (mPushMessageBean != null) {
            AlarmType showType = showHideLayout(mPushMessageBean.getTitle());
            // These eleven constants are every AlarmType except NONE, so the else branch runs only
            // for titles that match no configured alarm name, and it differs only in not loading a
            // picture.
            if (showType == AlarmType.MOVE || showType == AlarmType.FACE || showType == AlarmType.HUMAN_SHAPE
                    || showType == AlarmType.VIDEO_SHADE || showType == AlarmType.ELECTROCAR || showType == AlarmType.ALARMIN
                    || showType == AlarmType.HELMET || showType == AlarmType.ABSENT || showType == AlarmType.REGION
                    || showType == AlarmType.RETROGRADE || showType == AlarmType.COUNTWIRE) {
                // Device name fallback: with no cached DeviceInfoBean the product name from the
                // ext data is shown; otherwise the nickname, or the device name when the nickname
                // is null. An empty gateway id selects this single-device label, and a non-empty
                // one selects the NVR name.
                DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(mPushMessageBean.getExtData().getIotId());
                if (TextUtils.isEmpty(mPushMessageBean.getGatewayId())) {
                    //单一设备
                    alarmParticularsMoveDeviceName.setText(mActivity.getResources().getString(R.string.device_alias) + ":" + (deviceInfoBean == null ? mPushMessageBean.getExtData().getProductName() : (deviceInfoBean.getDeviceNickName() == null ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName())));
                } else {
                    //nvr设备
                    alarmParticularsMoveDeviceName.setText(mActivity.getResources().getString(R.string.device_nickname) + ":" + mPushMessageBean.getNvrDeviceName());
                }
                alarmParticularsMoveAlarmTitle.setText(mActivity.getResources().getString(R.string.alarm_type) + ":" + mPushMessageBean.getTitle());
                alarmParticularsMoveAlarmContent.setText(mActivity.getResources().getString(R.string.alarm_content) + ":" + mPushMessageBean.getBody());
                showImage(alarmParticularsMoveAlarmPic1);
            } else {
                DeviceInfoBean deviceInfoBean = DeviceListController.getInstance().getDeviceInfoBean(mPushMessageBean.getExtData().getIotId());
                if (TextUtils.isEmpty(mPushMessageBean.getGatewayId())) {
                    //单一设备
                    alarmParticularsMoveDeviceName.setText(mActivity.getResources().getString(R.string.device_alias) + ":" + (deviceInfoBean == null ? mPushMessageBean.getExtData().getProductName() : (deviceInfoBean.getDeviceNickName() == null ? deviceInfoBean.getDeviceName() : deviceInfoBean.getDeviceNickName())));
                } else {
                    //nvr设备
                    alarmParticularsMoveDeviceName.setText(mActivity.getResources().getString(R.string.device_nickname) + ":" + mPushMessageBean.getNvrDeviceName());
                }
                alarmParticularsMoveAlarmTitle.setText(mActivity.getResources().getString(R.string.alarm_type) + ":" + mPushMessageBean.getTitle());
                alarmParticularsMoveAlarmContent.setText(mActivity.getResources().getString(R.string.alarm_content) + ":" + mPushMessageBean.getBody());
            }
            // A read state of 0 means not yet read, so only such messages trigger a read-state
            // change on the presenter.
            if (mPushMessageBean.getIsRead() == 0) {
                mPersenter.changePushMessageReadState(mPushMessageBean);
            }
        } else {
            showHideLayout("");
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_particulars_move_alarm_pic1://点击放大图片
                // Only opens the viewer when it is closed. After loading the picture it shows the
                // saved path if a local copy already exists for this event.
                if (alarmParticularsBigImageLayout.getVisibility() == View.GONE) {
                    alarmParticularsBigImageLayout.setVisibility(View.VISIBLE);
                    showImage(alarmParticularsBigImageLayoutIm);
                    AlarmEventIdPicBean alarmEventIdPicBean = AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId());
                    if (alarmEventIdPicBean != null && checkFileExist(alarmEventIdPicBean)) {
                        String writePath = FileNameUtils.creatAlarmPicWritePath(alarmEventIdPicBean.getEventId());
                        alarmParticularsBigPicPath.setText(writePath);
                    }

                }
                break;
            case R.id.alarm_particulars_big_image_layout_down_cons:
            case R.id.alarm_particulars_big_image_layout_down://下载
                // Without the storage permissions the click ends here, with true passed to the
                // activity's check.
                if (!((HomeAcitivty) mActivity).checkAppPermission(true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                // An empty event id makes the click do nothing at all. A missing cache entry shows
                // a data error, and an existing local copy shows an already-downloaded toast
                // instead of downloading again.
                if (!TextUtils.isEmpty(mPushMessageBean.getExtData().getEventId())) {
                    AlarmEventIdPicBean alarmEventIdPicBean = AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId());
                    if (alarmEventIdPicBean != null) {
                        if (!checkFileExist(alarmEventIdPicBean)) {
                            // On Q and later the target is a public image Uri named after the
                            // event id plus ".jpg"; before Q it is the path from
                            // creatAlarmPicWritePath. checkFileExist and the share case look in
                            // the same places, so all three must change together.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                Uri fileUri = FileAndroidQUtil.getPublicImageUri(alarmEventIdPicBean.getEventId() + ".jpg");
                                DownLoadController.getInstance().downFile(alarmEventIdPicBean.getPicUrl(), fileUri, true);
                            } else {
                                DownLoadController.getInstance().downFile(alarmEventIdPicBean.getPicUrl(), FileNameUtils.creatAlarmPicWritePath(alarmEventIdPicBean.getEventId()), true);
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.file_downloaded));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                    }
                }
                break;
            case R.id.alarm_particulars_big_image_layout_share_cons:
            case R.id.alarm_particulars_big_image_layout_share://分享
                // Sharing works only from a local copy. Without one the user is told the file is
                // not downloaded, and a missing cache entry gives a data error.
                if (!TextUtils.isEmpty(mPushMessageBean.getExtData().getEventId())) {
                    AlarmEventIdPicBean alarmEventIdPicBean = AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId());
                    if (alarmEventIdPicBean != null) {
                        if (checkFileExist(alarmEventIdPicBean)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Looks up the Q+ copy by relative folder
                                // "Pictures/<application_id>/Alarm/" and the event-id file name,
                                // the same pair used by checkFileExist.
                                ShareFileUtils.shareFile(mActivity, FileAndroidQUtil.querySignImage("Pictures/" + AApplication.getInstance().getResources().getString(R.string.application_id) + "/Alarm/", alarmEventIdPicBean.getEventId() + ".jpg"), ShareFileUtils.FileType.FILE_IMAGE);
                            } else {
                                ShareFileUtils.shareFile(mActivity, FileNameUtils.creatAlarmPicWritePath(alarmEventIdPicBean.getEventId()), ShareFileUtils.FileType.FILE_IMAGE);
                            }
                        } else {
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.file_download_no));
                        }
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                    }
                }
                break;
            case R.id.alarm_particulars_big_pic_title_back_area://关闭图片
            case R.id.alarm_particulars_big_pic_title_back:
                alarmParticularsBigImageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void leftClick() {
        // When flagLeftClick returns true nothing is done here; otherwise the activity handles
        // back. super.leftClick runs in both cases.
        if (super.flagLeftClick()) {
        } else {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    /**
     * Only stores the reference. The views are filled from it later in initCreat, so calling this
     * afterwards does not redraw the screen.
     */
    public void setPushMessageBean(PushMessageBean pushMessageBean) {
        mPushMessageBean = pushMessageBean;
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from initCreat so no callbacks reach this fragment after its
        // views are gone.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        DownLoadController.getInstance().removeAcceptFromController(this);
        super.onDestroyView();
    }

    /**
     * Always returns false after handling. Codes other than the two below are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 69642://刷新图片
                // Passes false so a refresh never issues another picture query itself. The
                // enlarged picture is redrawn only while the viewer is open.
                showImage(alarmParticularsMoveAlarmPic1, false);
                if (alarmParticularsBigImageLayout.getVisibility() == View.VISIBLE) {
                    showImage(alarmParticularsBigImageLayoutIm, false);
                }
                break;
            case 69637://下载回调
                DownResultBean downResultBean = (DownResultBean) msg.obj;
                // Download callbacks are shared by every listener, so only callbacks whose link
                // equals this event's picture URL update this screen.
                if (checkMsgNeed(downResultBean)) {
                    switch (downResultBean.DownloadStatus) {
                        case 16://开始下载
                            // The start and progress states both make sure the label is visible
                            // before writing to it, so whichever one arrives first can reveal it.
                            if (alarmParticularsBigImageLayoutDownProsess.getVisibility() == View.GONE) {
                                alarmParticularsBigImageLayoutDownProsess.setVisibility(View.VISIBLE);
                            }
                            alarmParticularsBigImageLayoutDownProsess.setText(mActivity.getResources().getString(R.string.file_download_start));
                            break;
                        case 19://下载进度
                            if (alarmParticularsBigImageLayoutDownProsess.getVisibility() == View.GONE) {
                                alarmParticularsBigImageLayoutDownProsess.setVisibility(View.VISIBLE);
                            }
                            // Shows the reported percentage, for example 42 becomes the progress
                            // text followed by ":42%".
                            alarmParticularsBigImageLayoutDownProsess.setText(AApplication.getInstance().getResources().getString(R.string.file_download_progress) + ":" + downResultBean.mCurrentProgress + "%");
                            break;
                        case 17://下载完成
                            if (alarmParticularsBigImageLayoutDownProsess.getVisibility() == View.VISIBLE) {
                                alarmParticularsBigImageLayoutDownProsess.setVisibility(View.GONE);
                            }
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.file_download_completed));
                            // After a finished download the media store is updated for the written
                            // path, and that path is shown under the enlarged picture.
                            CacheUtil.updateMediaStore(mActivity, downResultBean.mFileWritePath);
                            alarmParticularsBigPicPath.setText(downResultBean.mFileWritePath);
                            break;
                        case 18://下载失败
                            if (alarmParticularsBigImageLayoutDownProsess.getVisibility() == View.VISIBLE) {
                                alarmParticularsBigImageLayoutDownProsess.setVisibility(View.GONE);
                            }
                            // The failure toast adds the file name and error, and the partly
                            // written file at mFileWritePath is deleted.
                            ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.file_download_failed) + ":" + (downResultBean == null ? "" : (downResultBean.mFileName + "," + downResultBean.mError)));
                            if (downResultBean != null) {
                                CacheUtil.deleteFile(downResultBean.mFileWritePath);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns true only when the callback exists, the message has an event id with a cached
     * picture entry, and that entry's picture URL equals the callback's download link. A
     * NullPointerException on the way, for example a null picture URL or ext data, yields false.
     */
    private boolean checkMsgNeed(DownResultBean downResultBean) {
        try {
            if (downResultBean != null) {
                if (!TextUtils.isEmpty(mPushMessageBean.getExtData().getEventId())) {
                    if (AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId()) != null) {
                        if (AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId()).getPicUrl().equals(downResultBean.mDownloadLink)) {
                            return true;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {

        }
        return false;
    }

    /**
     * Maps an alarm title to an AlarmType by comparing it with entries 1 to 11 of
     * alarm_event_array, so that array needs at least twelve entries; entry 0 is never matched. A
     * match shows the alarm section. An empty title hides it, while a non-empty title with no
     * match returns NONE and leaves visibility as it was.
     */
    AlarmType showHideLayout(String type) {
        AlarmType result = AlarmType.NONE;
        String[] alarmType = mActivity.getResources().getStringArray(R.array.alarm_event_array);
        if (!TextUtils.isEmpty(type) && alarmType.length != 0) {
            if (type.equals(alarmType[1])) {//--移动侦测
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.MOVE;
            } else if (type.equals(alarmType[2])) {//--人脸侦测
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.FACE;
            } else if (type.equals(alarmType[3])) {//--人形侦测
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.HUMAN_SHAPE;
            } else if (type.equals(alarmType[4])) {//--遮挡侦测
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.VIDEO_SHADE;
            } else if (type.equals(alarmType[5])) {//--非机动车侦测
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.ELECTROCAR;
            } else if (type.equals(alarmType[6])) {//--外部报警
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.ALARMIN;
            } else if (type.equals(alarmType[7])) {//--安全帽
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.HELMET;
            } else if (type.equals(alarmType[8])) {//--离岗
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.ABSENT;
            } else if (type.equals(alarmType[9])) {
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.REGION;
            } else if (type.equals(alarmType[10])) {
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.RETROGRADE;
            } else if (type.equals(alarmType[11])) {
                alarmParticularsMove.setVisibility(View.VISIBLE);
                result = AlarmType.COUNTWIRE;
            }
        } else {
            alarmParticularsMove.setVisibility(View.GONE);
            result = AlarmType.NONE;
        }
        return result;
    }

    /**
     * 显示报警图片，本地没有图片信息时向服务端查询
     */
    void showImage(ImageView imageView) {
        showImage(imageView, true);
    }

    void showImage(ImageView imageView, boolean isQueryPic) {
        // Does nothing when the event has no id. The picture view is shown when the cached entry
        // has a URL and hidden when the URL is empty, whichever ImageView is being loaded.
        if (!TextUtils.isEmpty(mPushMessageBean.getExtData().getEventId())) {
            //callback监听点击
            if (checkMoveAlarmPic1IsClick()) {
                alarmParticularsMoveAlarmPic1.setOnClickListener(this);
            }
            //显示图片
            AlarmEventIdPicBean alarmEventIdPicBean = AlarmController.getInstance().getAlarmEventIdPicBean(mPushMessageBean.getExtData().getEventId());
            if (alarmEventIdPicBean != null) {
                if (!TextUtils.isEmpty(alarmEventIdPicBean.getPicUrl())) {
                    alarmParticularsMoveAlarmPic1.setVisibility(View.VISIBLE);
                    // Loads the URL with fit-center options into the given view, which may be the
                    // small picture or the enlarged one.
                    GlideUtils.loadImage(this, alarmEventIdPicBean.getPicUrl(), GlideUtils.creatRequestfitCenterOptions(), imageView);
                } else {
                    alarmParticularsMoveAlarmPic1.setVisibility(View.GONE);
                }
            } else {
                // With no cached entry a single-picture query is sent for this device and event.
                // Redraws from handleMessage pass false and skip it.
                if (isQueryPic) {
                    AlarmController.getInstance().querySinglePic(mPushMessageBean.getIotId(), mPushMessageBean.getExtData().getEventId());
                }
            }
        }
    }

    /**
     * Returns false for seven of the types, so tapping to enlarge is enabled only for MOVE, FACE,
     * HUMAN_SHAPE, ELECTROCAR and NONE. Each comparison calls showHideLayout again, which can also
     * set the alarm section's visibility.
     */
    private boolean checkMoveAlarmPic1IsClick() {
        if (showHideLayout(mPushMessageBean.getTitle()) == AlarmType.VIDEO_SHADE
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.ALARMIN
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.HELMET
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.ABSENT
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.REGION
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.RETROGRADE
                || showHideLayout(mPushMessageBean.getTitle()) == AlarmType.COUNTWIRE
        ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 库文件是否存在，分版本处理
     */
    private boolean checkFileExist(AlarmEventIdPicBean alarmEventIdPicBean) {
        // The version split follows where downloads are written: on Q and later a query for the
        // ".jpg" image in the app's Alarm folder must return non-null; before Q the file must
        // exist at creatAlarmPicWritePath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return (FileAndroidQUtil.querySignImage("Pictures/" + AApplication.getInstance().getResources().getString(R.string.application_id) + "/Alarm/", alarmEventIdPicBean.getEventId() + ".jpg") != null);
        } else {
            String creatAlarmPicWritePath = FileNameUtils.creatAlarmPicWritePath(alarmEventIdPicBean.getEventId());
            File fIle = new File(creatAlarmPicWritePath);
            return fIle.exists();
        }
    }

    /**
     * The result of showHideLayout. Each constant besides NONE stands for the title at the same
     * position (1 to 11) in alarm_event_array.
     */
    enum AlarmType {
        NONE, MOVE, FACE, HUMAN_SHAPE, VIDEO_SHADE, ELECTROCAR, ALARMIN, HELMET, ABSENT, REGION, RETROGRADE, COUNTWIRE
    }


}
