/*
 * Drives a camera's pan-tilt head from a panel owned by a parent MediaPlayFragment. The panel has
 * a direction pad, hold-to-move aperture, focus and zoom buttons, a speed seek bar, a 0-255 preset
 * picker and eight slot images that call cruise points or presets. Commands and data requests go
 * out through getMyParentFragment(), and the replies come back as Messages to handleMessage, which
 * updates cruiseList, mPresetList and isUse and repaints the slots. cruiseList also sets the mode:
 * null means no cruise data, and an empty list on a MINIONS device switches the slots to preset
 * mode (isPreset), painted by parseCruise2 rather than parseCruise. Taps schedule a delayed stop
 * through stopHandler, while held buttons send the stop on release.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One fragment acts as listener for the direction pad (RemoteListener), for touches on the hold
 * buttons (OnTouchListener) and for long presses on the slots (OnLongClickListener). So each
 * callback below must tell its source apart by view id.
 */
public class MediaPTZControlFragment extends BaseFragment<MediaPlayFragment> implements RemoteControlView.RemoteListener, WheelPicker.OnItemSelectedListener, View.OnTouchListener, View.OnLongClickListener {
    public static final String TAG = "MediaPTZControlFragment";

    @BindView(R.id.media_play_ptz_control_layout_ptz_tv)
    TextView mediaPlayPtzControlLayoutPtzTv;
    @BindView(R.id.media_play_ptz_control_layout_preset_tv)
    TextView mediaPlayPtzControlLayoutPresetTv;

    /**
     * Direction pad; its moves reach onRemoteListener, which forwards them with the current
     * ptzSpeed.
     */
    @BindView(R.id.media_play_ptz_control_layout_remotecontrolview)
    PTZPositionView mediaPlayPtzControlLayoutRemotecontrolview;

    /**
     * The six aperture, focus and zoom buttons below get both touch and click wiring in initCreat.
     * The same command codes appear in onTouch (hold) and in onSingleClick (tap).
     */
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_add)
    TextView mediaPlayPtzControlLayoutDiaphragmAdd;
    @BindView(R.id.media_play_ptz_control_layout_diaphragm_romve)
    TextView mediaPlayPtzControlLayoutDiaphragmRomve;
    @BindView(R.id.media_play_ptz_control_layout_focus_add)
    TextView mediaPlayPtzControlLayoutFocusAdd;
    @BindView(R.id.media_play_ptz_control_layout_focus_romve)
    TextView mediaPlayPtzControlLayoutFocusRomve;
    @BindView(R.id.media_play_ptz_control_layout_zoom_add)
    TextView mediaPlayPtzControlLayoutZoomAdd;
    @BindView(R.id.media_play_ptz_control_layout_zoom_romve)
    TextView mediaPlayPtzControlLayoutZoomRomve;
    @BindView(R.id.media_play_ptz_control_layout_zoom_cl)
    ConstraintLayout mediaPlayPtzControlLayoutZoomCl;
    /**
     * Group shown on the PTZ tab and hidden on the preset tab. The two tab handlers in
     * onSingleClick swap it with mYZDLinearLayout.
     */
    @BindView(R.id.media_play_ptz_control_layout_set_group)
    Group mediaPlayPtzControlLayoutSetGroup;
    @BindView(R.id.media_play_ptz_control_layout_root)
    ConstraintLayout mediaPlayPtzControlLayoutRoot;
    @BindView(R.id.media_play_ptz_control_layout_root2)
    ConstraintLayout mediaPlayPtzControlLayoutRoot2;
    /**
     * Label showing the current ptzSpeed. setMinSeekBarCount writes it whenever the seek bar
     * changes.
     */
    @BindView(R.id.media_play_ptz_control_layout_speed_max)
    TextView mediaPlayPtzControlLayoutSpeedMin;
    @BindView(R.id.media_play_ptz_control_layout_speed_seekbar)
    SeekBar mediaPlayPtzControlLayoutSpeedSeekbar;

    /**
     * The eight slot images. Slot n maps to cruise point or preset number n in onSingleClick,
     * onLongClick, parseCruise and parseCruise2.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1)
    ImageView mediaPlayPtzControlLayoutCruiseImage1;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2)
    ImageView mediaPlayPtzControlLayoutCruiseImage2;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3)
    ImageView mediaPlayPtzControlLayoutCruiseImage3;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4)
    ImageView mediaPlayPtzControlLayoutCruiseImage4;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5)
    ImageView mediaPlayPtzControlLayoutCruiseImage5;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6)
    ImageView mediaPlayPtzControlLayoutCruiseImage6;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7)
    ImageView mediaPlayPtzControlLayoutCruiseImage7;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8)
    ImageView mediaPlayPtzControlLayoutCruiseImage8;
    /**
     * Per-slot overlay images. This class only touches them through the group field
     * mediaPlayPtzControlLayoutCruiseImageXGroup, which both tab handlers and initCreat hide.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage1X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage2X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage3X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage4X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage5X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage6X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage7X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage8X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_group)
    Group mediaPlayPtzControlLayoutCruiseImageGroup;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_x_group)
    Group mediaPlayPtzControlLayoutCruiseImageXGroup;
    /**
     * Start/stop toggle for the cruise line. changeUse swaps its background to match isUse.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_user)
    ImageView mediaPlayPtzControlLayoutCruiseUser;
    /**
     * Delete control for the cruise line. It opens a confirm dialog, and only when the cruise is
     * not running.
     */
    @BindView(R.id.media_play_ptz_control_layout_cruise_x_show)
    ImageView mediaPlayPtzControlLayoutCruiseXShow;
    //预置点
    @BindView(R.id.media_play_ptz_control_layout_wp)
    WheelPicker mYZDWheelPicker;
    /**
     * The set, call and delete buttons below act on the preset number chosen in the wheel picker
     * (mPresetId). They send codes 115, 116 and 117.
     */
    @BindView(R.id.media_play_ptz_control_layout_yzd_set)
    TextView mYZDSetTextView;
    @BindView(R.id.media_play_ptz_control_layout_yzd_call)
    TextView mYZDCallTextView;
    @BindView(R.id.media_play_ptz_control_layout_yzd_delete)
    TextView mYZDDeleteTextView;
    /**
     * Container of the preset tab. Its visibility is the test the preset tab handler uses to
     * decide whether to switch.
     */
    @BindView(R.id.media_play_ptz_control_layout_yzd_ly)
    LinearLayout mYZDLinearLayout;
    /**
     * Assigned only by creatCruiseDialogFragment. Each call replaces the previous reference.
     */
    private CruiseDialogFragment cruiseDialogFragment;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public MediaPTZControlFragment() {
    }


    /**
     * Left empty, so fast repeat clicks are dropped here. All tap handling lives in onSingleClick.
     */
    @Override
    public void onFastClick(View view) {

    }

    // PTZ commands: 109-114 aperture/focus/zoom, 115 set preset, 116 call preset, 117 clear preset
    @Override
    public void onSingleClick(View view) {
        // A case that needs to warn sets id to a string resource and showMESS to true. The single
        // toast after the switch then shows it. Cases that send commands leave showMESS false.
        int id = 0;
        boolean showMESS = false;
        int cmd = 0;
        switch (view.getId()) {


            // Switches to the PTZ tab only when its group is hidden, so tapping the active tab
            // does nothing. It also hides the preset container and the X overlays and recolours
            // the two tab labels.
            case R.id.media_play_ptz_control_layout_ptz_tv:
                if (mediaPlayPtzControlLayoutSetGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
                    mYZDLinearLayout.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            // Mirror of the PTZ tab: shows the preset wheel and buttons, hides the PTZ group and
            // overlays, and moves the blue highlight to the preset label.
            case R.id.media_play_ptz_control_layout_preset_tv:
                if (mYZDLinearLayout.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.GONE);
                    mYZDLinearLayout.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            // A plain tap sends the move at the current seek-bar speed. sendStopCmd then queues
            // stop 100 for 300 ms later, so a tap gives a short nudge and not an endless move.
            case R.id.media_play_ptz_control_layout_diaphragm_add:
                cmd = 109;
                setCmd(cmd, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_diaphragm_romve:
                cmd = 110;
                setCmd(cmd, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_focus_add:
                cmd = 111;
                setCmd(cmd, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_focus_romve:
                cmd = 112;
                setCmd(cmd, ptzSpeed, 1);
                sendStopCmd();
                break;
            // Zoom passes a fixed value of 2 instead of ptzSpeed, matching the speed onTouch uses
            // for zoom, so the seek bar does not change zoom rate.
            case R.id.media_play_ptz_control_layout_zoom_add:
                cmd = 113;
                setCmd(cmd, 2, 1);
                sendStopCmd();
                break;
            case R.id.media_play_ptz_control_layout_zoom_romve:
                cmd = 114;
                setCmd(cmd, 2, 1);
                sendStopCmd();
                break;
            // Tapping the outer area hands back-navigation to the parent, which then decides
            // whether to close this panel.
            case R.id.media_play_ptz_control_layout_root:
                getMyParentFragment().onBackPressed();
                break;

            // In preset mode, slot 1 calls preset 1 only if the device reported it. Otherwise a
            // toast asks the user to add it first. In cruise mode the call needs cruiseList to
            // hold at least one entry, and a null list shows the same "set cruise point" toast as
            // a short one.
            case R.id.media_play_ptz_control_layout_cruise_image1:
                if (isPreset()) {
                    if (!hasPreset(1)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 1);
                    }
                    // This break exits the switch, so preset mode never reaches the cruise-list
                    // check below.
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 1) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 1);

                }
                break;
            // Slots 2 to 8 repeat slot 1 with their own number n. Cruise mode checks only the list
            // length, not which preset numbers it holds: with three entries, slots 1-3 send 116
            // and slots 4-8 toast.
            case R.id.media_play_ptz_control_layout_cruise_image2:
                if (isPreset()) {
                    if (!hasPreset(2)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 2);
                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 2) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 2);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image3:
                if (isPreset()) {
                    if (!hasPreset(3)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 3);
                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 3) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 3);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image4:
                if (isPreset()) {
                    if (!hasPreset(4)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 4);

                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 4) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 4);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image5:
                if (isPreset()) {
                    if (!hasPreset(5)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 5);
                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 5) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 5);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image6:
                if (isPreset()) {
                    if (!hasPreset(6)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 6);

                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 6) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 6);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image7:
                if (isPreset()) {
                    if (!hasPreset(7)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 7);
                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 7) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 7);

                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image8:
                if (isPreset()) {
                    if (!hasPreset(8)) {
                        id = R.string.cruise_point_add_first;
                        showMESS = true;
                    } else {
                        setCmdPresetPoint(116, 1, 8);
                    }
                    break;
                }

                if (cruiseList == null || cruiseList.size() < 8) {
                    id = R.string.confirm_whether_cruise_point_set;
                    showMESS = true;
                } else {
                    setCmdPresetPoint(116, 1, 8);

                }
                break;
            // Preset mode rejects the cruise toggle with an error toast. In cruise mode a null or
            // empty list asks for points first; otherwise the toggle goes to the parent for line
            // getCruiseInt().
            case R.id.media_play_ptz_control_layout_cruise_user:
                if (isPreset()) {
                    id = R.string.aliyun_model_11_error;
                    showMESS = true;
                    break;
                }
                if (cruiseList == null || cruiseList.size() <= 0) {
                    id = R.string.confirm_whether_cruise_point_added;
                    showMESS = true;
                } else {

                    // The enable flag is the opposite of the current state: running (isUse true)
                    // sends 0, stopped sends 1. isUse itself changes only when handleMessage gets
                    // a successful reply.
                    useCruise(getCruiseInt(), isUse ? 0 : 1);
                    showMESS = false;

                }
                break;
            // Deletion needs the cruise stopped. When it is not running, a confirm dialog opens
            // keyed by this view's id, and selectSure maps that id to deletCruise. When it is
            // running, only a toast is shown.
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                if (isPreset()) {
                    id = R.string.aliyun_model_11_error;
                    showMESS = true;
                    break;
                }
                if (!isUse) {
                    creatDialog(view.getId(), mActivity.getResources().getString(R.string.confirm_whether_delete_cruise_data));
                    showMESS = false;
                } else {
                    showMESS = true;
                    id = R.string.confirm_whether_cruise_turned_on;
                }
                break;
            // All three preset buttons use mPresetId, the number last chosen in the wheel (1 until
            // the wheel reports a selection). value is fixed at 1 and the preset number goes in
            // flag.
            case R.id.media_play_ptz_control_layout_yzd_set:
                setCmdPresetPoint(115, 1, mPresetId);
                break;
            case R.id.media_play_ptz_control_layout_yzd_call:
                setCmdPresetPoint(116, 1, mPresetId);

                break;
            case R.id.media_play_ptz_control_layout_yzd_delete:
                setCmdPresetPoint(117, 1, mPresetId);
                break;
        }
        // One toast per tap at most, read from the resource id the chosen case stored.
        if (showMESS) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(id));
        }
    }


    /**
     * Upper bound of the speed seek bar. The lower bound is enforced by setMinSeekBarCount, which
     * turns 0 into 1.
     */
    final int MAX_SEEK_BAR = 10;
    final int MIN_SEEK_BAR = 1;
    /**
     * Speed sent with direction, aperture and focus commands. initCreat resets it to 2, and it is
     * rewritten from the seek bar on every change.
     */
    int ptzSpeed = 2;
    /**
     * Id of the button pressed on ACTION_DOWN. ACTION_UP and ACTION_CANCEL read it to know which
     * background to restore, and whether to send stop at all.
     */
    int nowTouch = 0;
    /**
     * Preset number for the set, call and delete buttons. It is written by the wheel listener with
     * values 0 to 255.
     */
    int mPresetId = 1;

    /**
     * Runs when the view is built and resets this fragment's state. cruiseList goes back to null,
     * so the slots stay in cruise mode and long presses offer a reload until handleMessage gets
     * cruise data. isUse is copied from the parent so the toggle matches a cruise already running.
     */
    @Override
    public void initCreat() {
        ptzSpeed = 2;
        nowTouch = 0;
        cruiseList = null;
        isUse = getMyParentFragment().getCruiseUse();
        mediaPlayPtzControlLayoutPtzTv.setOnClickListener(this);
        mediaPlayPtzControlLayoutPresetTv.setOnClickListener(this);
        // The six lens buttons get touch listeners for press-and-hold control, handled in onTouch.
        mediaPlayPtzControlLayoutDiaphragmAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutDiaphragmRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomRomve.setOnTouchListener(this);
        mediaPlayPtzControlLayoutDiaphragmAdd.setOnClickListener(this);
        mediaPlayPtzControlLayoutRemotecontrolview.setRemoteListener(this);
        mediaPlayPtzControlLayoutCruiseXShow.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);
        // Start with the slot images and their overlays hidden and the PTZ group visible. That
        // makes the PTZ tab the one shown first.
        mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
        mediaPlayPtzControlLayoutRoot.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);
        // Seek bar range is 0..MAX_SEEK_BAR with progress at the default speed 2. The next call
        // copies it into ptzSpeed and the label.
        mediaPlayPtzControlLayoutSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayPtzControlLayoutSpeedSeekbar.setProgress(ptzSpeed);
        setMinSeekBarCount(mediaPlayPtzControlLayoutSpeedSeekbar);
        mediaPlayPtzControlLayoutCruiseImage1.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage2.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage3.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage4.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage5.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage6.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage7.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage8.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseUser.setOnClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage1.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage2.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage3.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage4.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage5.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage6.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage7.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage8.setOnLongClickListener(this);

        // Both progress changes and the end of a drag re-run the clamp. ptzSpeed thus follows the
        // thumb live, and the last value stands once the drag ends.
        mediaPlayPtzControlLayoutSpeedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setMinSeekBarCount(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setMinSeekBarCount(seekBar);

            }
        });

        mYZDSetTextView.setOnClickListener(this);
        mYZDCallTextView.setOnClickListener(this);
        mYZDDeleteTextView.setOnClickListener(this);
        // Wheel entries are the strings "0" to "255", so a list position equals the preset number
        // it shows. Position 7 reads "7" and sets mPresetId to 7.
        final List<String> data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < 256; i++) {
            data.add("" + i);
        }
        mYZDWheelPicker.setData(data);
        // An anonymous listener handles the wheel instead of this class's onItemSelected, because
        // it needs the local data list to turn a position into a number.
        mYZDWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object item, int position) {
                mPresetId = Integer.valueOf(data.get(position));
            }
        });
    }

    @Override
    public void onRemoteListener(int cmd, int pan, int tilt) {
        setCmd(cmd, ptzSpeed, 1);
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }



    /**
     * Press-and-hold control: ACTION_DOWN starts the move and ACTION_UP or ACTION_CANCEL sends stop 100. Returning
     * true consumes every event on these buttons, and other actions send nothing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The id is stored before the switch so that the matching ACTION_UP can restore
                // this button's background even if the finger ends elsewhere.
                nowTouch = view.getId();
                int cmd = 0;
                // Zoom keeps this default of 2. Aperture and focus replace it with ptzSpeed, so
                // the seek bar affects only those two.
                int speed = 2;
                switch (nowTouch) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        cmd = 109;
                        speed = ptzSpeed;
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        cmd = 110;
                        speed = ptzSpeed;
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        cmd = 111;
                        speed = ptzSpeed;
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        cmd = 112;
                        speed = ptzSpeed;
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        cmd = 113;
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        cmd = 114;
                        break;
                    // Touches on views that are not lens buttons are consumed without sending
                    // anything.
                    default:
                        return true;
                }
                setCmd(cmd, speed, 1);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // nowTouch is not cleared after release, so a later ACTION_UP with no ACTION_DOWN
                // in between would repeat the stop for the same button.
                switch (nowTouch) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    // An unknown nowTouch (0 after initCreat, before any press) restores nothing
                    // and sends no stop.
                    default:
                        return true;
                }
                // stop moving
                setCmd(100, 0, 0);
                return true;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this panel. The view ids bound above must exist in it.
        return R.layout.fragment_media_ptz_control_layout2;
    }

    @Override
    public void onCloseViewImage() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Copies the seek bar progress into ptzSpeed, raising 0 to 1 so a zero speed is never sent.
     * Progress 0 gives 1 and the label shows "1"; progress 7 stays 7. The seek bar is not moved
     * back, so its thumb can sit at 0 while the label reads 1.
     */
    void setMinSeekBarCount(SeekBar seekBar) {
        ptzSpeed = seekBar.getProgress();
        if (ptzSpeed <= 0)
            ptzSpeed = 1;
        mediaPlayPtzControlLayoutSpeedMin.setText("" + ptzSpeed);
    }

    /**
     * Single path for motion commands: the parent receives (cmd, value, flag) unchanged. The stop
     * is setCmd(100, 0, 0).
     */
    public void setCmd(int cmd, int value, int flag) {
        getMyParentFragment().onRemoteListener(cmd, value, flag);
    }

    /**
     * Path for preset and cruise-point commands 115-117. flag carries the preset number.
     */
    public void setCmdPresetPoint(int cmd, int value, int flag) {
        getMyParentFragment().onRemoteListenerPresetPoint(cmd, value, flag);
    }

    /**
     * Lets other code read the speed this panel last took from its seek bar.
     */
    public int getPtzSpeed() {
        return ptzSpeed;
    }

    /**
     * Whether the cruise line is running. It starts from the parent's stored value in initCreat
     * and flips only on a successful 65693 reply. Each flip is pushed back to the parent with
     * setCruiseUse.
     */
    boolean isUse = false;

    /**
     * Three states matter: null (not loaded or failed; long press offers a reload), empty (no
     * cruise points; preset mode on MINIONS devices) and non-empty (cruise mode).
     */
    private List<CruiseListBean.CruiseBean> cruiseList;

    //巡航认为只有一条巡航线
    public int getCruiseInt() {
        return 1;
    }

    private ArrayList<Integer> mPresetPoint;

    @Override
    public boolean handleMessage(Message msg) {
        // Replies from the parent arrive here by what code. In every case shown, an arg1 of 0
        // takes the success path.
        switch (msg.what) {
            case 65689:
                if (msg.arg1 == 0) {
                    // obj must be a CruiseListBean. getCruise() may give null, which is handled
                    // below after the isPreset check.
                    cruiseList = ((CruiseListBean) msg.obj).getCruise();
                    // An empty list on a MINIONS device means preset mode. The preset list is
                    // requested and the slots are repainted at once from the current mPresetList.
                    // A later 1048722 reply refreshes them.
                    if (isPreset()) {
                        getMyParentFragment().getPreset();
                        parseCruise2();
                        break;
                    }
                    if (cruiseList != null) {
                        // The list is sorted in CruiseBean's natural order before painting.
                        // getLastPorint later reads its last entry to pick the next point number.
                        Collections.sort(cruiseList);
                        parseCruise(cruiseList);
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                    }
                } else {
                    // Clearing the list to null on failure makes a later long press offer to
                    // request cruise data again.
                    cruiseList = null;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }
                break;
            case 65690:
                if (msg.arg1 == 0) {
                    // On successful delete the cruise counts as stopped: isUse is reset, the
                    // parent is told, the toggle icon is updated and an empty list repaints all
                    // eight slots with the default image.
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.success_delete_cruise_line));
                    isUse = false;
                    getMyParentFragment().setCruiseUse(isUse);
                    changeUse();
                    cruiseList = new ArrayList<>();
                    parseCruise(cruiseList);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_delete_cruise_line));
                }
                break;
            case 65693:
                if (msg.arg1 == 0) {
                    // Success flips isUse, since the request always asked for the opposite state.
                    // The new state decides which success toast appears.
                    isUse = !isUse;
                    changeUse();
                    getMyParentFragment().setCruiseUse(isUse);
                    if (isUse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.call_cruise_successfully));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.stop_cruise_successfully));
                    }
                } else {
                    // On failure isUse still holds the old state, so stopped means the attempt was
                    // to start. For example, isUse false gives the "call cruise failure" toast.
                    if (!isUse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.call_cruise_failure));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.stop_cruise_failure));
                    }
                }
                break;
            case 65692:
                if (msg.arg1 == 0) {
                    // Success here is followed by a fresh request for cruise line getCruiseInt().
                    // The slots refresh when its reply arrives as 65689.
                    getCruise(getCruiseInt());
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }
                break;
            case 1048722:
                // obj must be a PTZ2Bean. A null bean or null data leaves mPresetList and the
                // slots untouched.
                PTZ2Bean presetBean = (PTZ2Bean) msg.obj;
                if (presetBean == null || presetBean.getData() == null) {
                    break;
                }

                // The preset list is rebuilt from scratch from each entry's number, so presets
                // removed on the device disappear. parseCruise2 then colours the slot of each
                // reported number 1-8.
                mPresetList = new ArrayList<>();
                for (PTZ2Bean.DataDTO.PresetListDTO preset : presetBean.getData().getPresetList()) {
                    mPresetList.add(preset.getNo());
                }
                parseCruise2();
                break;
        }
        // false is returned in every case.
        return false;
    }

    /**
     * A Handler with no Looper argument binds to the thread that builds the fragment. Its message
     * therefore runs setCmd on that thread. Any message it gets sends stop 100.
     */
    private Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCmd(100, 0, 0);
        }
    };

    /**
     * Clearing pending messages first debounces taps. Taps at 0 ms and 200 ms give one stop at 500
     * ms, not two.
     */
    private void sendStopCmd() {
        stopHandler.removeCallbacksAndMessages(null);
        stopHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * Linear search of the numbers from the last preset reply. Each Integer is unboxed for the ==
     * test. Before any reply the list is empty and every number is absent.
     */
    public boolean hasPreset(int id) {
        for (int i = 0; i < mPresetList.size(); i++) {
            if (mPresetList.get(i) == id)
                return true;
        }
        return false;
    }


    public void addCruise(int cruiseNo, String presetNo, String destPresetNo, String time) {
    }

    /**
     * Deletes cruise line cruiseNo through the parent. The result returns as message 65690.
     */
    public void deletCruise(int cruiseNo) {
        getMyParentFragment().deletCruise(cruiseNo);
    }

    /**
     * Requests cruise line cruiseNo through the parent. The result returns as message 65689 with a
     * CruiseListBean.
     */
    public void getCruise(int cruiseNo) {
        getMyParentFragment().getCruise(cruiseNo);
    }

    /**
     * Preset numbers the device last reported. It starts empty, is replaced on each 1048722
     * message and is cleared in onDestroyView.
     */
    List<Integer> mPresetList = new ArrayList<>();

    /**
     * The id goes to the dialog with its message. selectSure below switches on the same values:
     * view ids in cruise mode, slot numbers 1-8 in preset mode.
     */
    private void creatDialog(int id, String mess) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mess, id);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Opens the cruise dialog on this fragment's child manager for line id and keeps a reference
     * to it in cruiseDialogFragment.
     */
    private void creatCruiseDialogFragment(int id) {
        cruiseDialogFragment = new CruiseDialogFragment();
        cruiseDialogFragment.setCruiseInt(id);
        cruiseDialogFragment.show(getChildManager(), "CruiseDialogFragment");
    }

    /**
     * Acts on a confirmed dialog, by the id given to creatDialog. View ids and slot numbers 1-8 do
     * not collide here because these cases list them separately.
     */
    public void selectSure(int id) {
        switch (id) {
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                deletCruise(getCruiseInt());
                break;
            // A slot view id arrives here only from onLongClick when cruiseList is null.
            // Confirming re-requests the cruise data.
            case R.id.media_play_ptz_control_layout_cruise_image1:
            case R.id.media_play_ptz_control_layout_cruise_image2:
            case R.id.media_play_ptz_control_layout_cruise_image3:
            case R.id.media_play_ptz_control_layout_cruise_image4:
            case R.id.media_play_ptz_control_layout_cruise_image5:
            case R.id.media_play_ptz_control_layout_cruise_image6:
            case R.id.media_play_ptz_control_layout_cruise_image7:
            case R.id.media_play_ptz_control_layout_cruise_image8:
                getCruise(getCruiseInt());
                break;
            // Preset mode, slot n: saves the current position as preset n (115). If the slot was
            // empty, the preset list is fetched so the slot turns blue when the 1048722 reply
            // arrives.
            case 1:
                setCmdPresetPoint(115, 1, 1);
                if (!hasPreset(1)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 2:
                setCmdPresetPoint(115, 1, 2);
                if (!hasPreset(2)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 3:
                setCmdPresetPoint(115, 1, 3);
                if (!hasPreset(3)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 4:
                setCmdPresetPoint(115, 1, 4);
                if (!hasPreset(4)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 5:
                setCmdPresetPoint(115, 1, 5);
                if (!hasPreset(5)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 6:
                setCmdPresetPoint(115, 1, 6);
                if (!hasPreset(6)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 7:
                setCmdPresetPoint(115, 1, 7);
                if (!hasPreset(7)) {
                    getMyParentFragment().getPreset();
                }
                break;
            case 8:
                setCmdPresetPoint(115, 1, 8);
                if (!hasPreset(8)) {
                    getMyParentFragment().getPreset();
                }
                break;
        }
    }

    /**
     * Icon follows isUse. Callers must update isUse first, as the 65690 and 65693 handlers do.
     */
    private void changeUse() {
        mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(isUse ? R.mipmap.cruise_user_start : R.mipmap.cruise_user_stop);
    }

    //开关巡航
    private void useCruise(int cruiseNo, int enable) {
        // The enable value comes from onSingleClick: 1 to start, 0 to stop. The reply arrives as
        // 65693.
        getMyParentFragment().useCruise(cruiseNo, enable);
    }

    /**
     * Next cruise point number: the last entry's preset number plus one, or 1 for an empty list. A
     * last preset number of 3 gives 4. cruiseList must be non-null; onLongClick checks that before
     * calling.
     */
    private int getLastPorint() {
        if (cruiseList.size() > 0) {
            return cruiseList.get(cruiseList.size() - 1).getPresetNo() + 1;
        } else {
            return 1;
        }
    }

    // With no cruise line on this device type, the cruise slots act as presets
    public boolean isPreset() {
        // True only when cruise data has loaded, holds no points, and the parent's device maps to
        // the MINIONS type. Any other device, or a non-empty list, keeps cruise mode.
        return cruiseList != null && cruiseList.size() == 0 && (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS || DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS);
    }

    @Override
    public boolean onLongClick(View view) {
        // Receives the next point number from getLastPorint inside the condition below.
        int preId = 0;
        // With no cruise data, any long press offers to fetch it again. The view id is passed so
        // that selectSure can re-request.
        if (cruiseList == null) {
            creatDialog(view.getId(), mActivity.getResources().getString(R.string.whether_request_again_cruise_data_abnormal));
            return true;
        }

        // Preset mode: pressing slot n opens a confirm dialog keyed by n. Confirming saves the
        // current position as preset n through selectSure.
        if (isPreset()) {
            switch (view.getId()) {

                case R.id.media_play_ptz_control_layout_cruise_image1:
                    creatDialog(1, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image2:
                    creatDialog(2, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image3:
                    creatDialog(3, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image4:
                    creatDialog(4, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image5:
                    creatDialog(5, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image6:
                    creatDialog(6, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image7:
                    creatDialog(7, getString(R.string.cruise_point_modify));
                    return true;
                case R.id.media_play_ptz_control_layout_cruise_image8:
                    creatDialog(8, getString(R.string.cruise_point_modify));
                    return true;
                default:
                    return true;
            }
        }else {
            switch (view.getId()) {
                case R.id.media_play_ptz_control_layout_cruise_image1:
                case R.id.media_play_ptz_control_layout_cruise_image2:
                case R.id.media_play_ptz_control_layout_cruise_image3:
                case R.id.media_play_ptz_control_layout_cruise_image4:
                case R.id.media_play_ptz_control_layout_cruise_image5:
                case R.id.media_play_ptz_control_layout_cruise_image6:
                case R.id.media_play_ptz_control_layout_cruise_image7:
                case R.id.media_play_ptz_control_layout_cruise_image8:

                    // Cruise mode adds the next point after the last one, whichever slot was
                    // pressed. Last preset number 8 gives 9, which reports the points full. A
                    // result below 1 shows a data error, and 1 to 8 asks the parent to set that
                    // preset.
                    if ((preId = getLastPorint()) > 8) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_set));
                    } else if (preId < 1) {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                    } else {
                        getMyParentFragment().setPreset(preId);
                    }
                    return true;
            }
        }

        // Every long press is consumed, so no click follows it on release.
        return true;
    }

    /**
     * An empty or null uri shows the resource defult directly. Otherwise the uri is loaded with
     * defult as the error image, so a failed load still shows the numbered slot picture.
     */
    void loadImage(ImageView imageView, String uri, int defult) {
        if (TextUtils.isEmpty(uri)) {
            GlideUtils.loadImage(mActivity, Integer.valueOf(defult), GlideUtils.creatRequestOptionsNowCache(), imageView);
        } else {
            GlideUtils.loadImage(imageView, uri, GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(), defult), imageView);
        }

    }

    /**
     * An empty list repaints all eight slots with the default image. Otherwise only slots matching
     * an entry's preset number 1-8 are repainted, and other slots keep their current image.
     * Entries outside 1-8 fall through the switch and are skipped.
     */
    private void parseCruise(List<CruiseListBean.CruiseBean> data) {

        if (data.size() == 0) {
            for (int i = 1; i < 9; i++) {
                ImageView imageView = null;
                switch (i) {
                    case 1:
                        imageView = mediaPlayPtzControlLayoutCruiseImage1;
                        break;
                    case 2:
                        imageView = mediaPlayPtzControlLayoutCruiseImage2;
                        break;
                    case 3:
                        imageView = mediaPlayPtzControlLayoutCruiseImage3;
                        break;
                    case 4:
                        imageView = mediaPlayPtzControlLayoutCruiseImage4;
                        break;
                    case 5:
                        imageView = mediaPlayPtzControlLayoutCruiseImage5;
                        break;
                    case 6:
                        imageView = mediaPlayPtzControlLayoutCruiseImage6;
                        break;
                    case 7:
                        imageView = mediaPlayPtzControlLayoutCruiseImage7;
                        break;
                    case 8:
                        imageView = mediaPlayPtzControlLayoutCruiseImage8;
                        break;
                }
                loadImage(imageView, "", R.mipmap.cruise_defult);

            }
        } else {
            for (CruiseListBean.CruiseBean bean : data) {

                int uri = 0;
                String mUri = null;
                ImageView imageView = null;
                // Each slot prefers the device's capture URL. When that is empty it uses the
                // parent's local capture for the same number, and loadImage falls back to a
                // numbered picture in Chinese or English.
                switch (bean.getPresetNo()) {
                    case 1:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(1);
                            imageView = mediaPlayPtzControlLayoutCruiseImage1;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage1;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 2:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(2);
                            imageView = mediaPlayPtzControlLayoutCruiseImage2;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage2;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 3:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(3);
                            imageView = mediaPlayPtzControlLayoutCruiseImage3;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage3;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 4:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(4);
                            imageView = mediaPlayPtzControlLayoutCruiseImage4;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage4;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 5:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(5);
                            imageView = mediaPlayPtzControlLayoutCruiseImage5;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage5;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 6:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(6);
                            imageView = mediaPlayPtzControlLayoutCruiseImage6;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage6;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 7:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(7);
                            imageView = mediaPlayPtzControlLayoutCruiseImage7;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage7;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                    case 8:
                        if (TextUtils.isEmpty(bean.getCaptureURL())) {
                            mUri = getMyParentFragment().getLocalCaptureURL(8);
                            imageView = mediaPlayPtzControlLayoutCruiseImage8;

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8;
                        } else {
                            imageView = mediaPlayPtzControlLayoutCruiseImage8;
                            mUri = bean.getCaptureURL();

                            uri = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8;
                        }
                        loadImage(imageView, mUri, uri);
                        break;
                }

            }
        }
    }


    /**
     * Repaints all eight slots from mPresetList. A reported preset gets the blue picture and a
     * missing one the plain numbered picture. Captures are never shown in this mode.
     */
    private void parseCruise2() {

        for (int i = 1; i < 9; i++) {
            ImageView imageView = null;
            int image = 0;
            switch (i) {
                case 1:
                    if (hasPreset(1)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage1;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1_blue : R.mipmap.cruise_en_1_blue;
                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage1;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_1 : R.mipmap.cruise_en_1;

                    }
                    break;
                case 2:
                    if (hasPreset(2)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage2;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2_blue : R.mipmap.cruise_en_2_blue;

                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage2;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_2 : R.mipmap.cruise_en_2;

                    }
                    break;
                case 3:
                    if (hasPreset(3)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage3;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3_blue : R.mipmap.cruise_en_3_blue;
                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage3;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_3 : R.mipmap.cruise_en_3;

                    }
                    break;
                case 4:
                    if (hasPreset(4)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage4;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4_blue : R.mipmap.cruise_en_4_blue;

                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage4;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_4 : R.mipmap.cruise_en_4;

                    }
                    break;
                case 5:
                    if (hasPreset(5)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage5;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5_blue : R.mipmap.cruise_en_5_blue;
                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage5;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_5 : R.mipmap.cruise_en_5;
                    }
                    break;
                case 6:
                    if (hasPreset(6)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage6;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6_blue : R.mipmap.cruise_en_6_blue;

                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage6;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_6 : R.mipmap.cruise_en_6;

                    }
                    break;
                case 7:
                    if (hasPreset(7)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage7;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7_blue : R.mipmap.cruise_en_7_blue;

                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage7;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_7 : R.mipmap.cruise_en_7;

                    }
                    break;
                case 8:
                    if (hasPreset(8)) {
                        imageView = mediaPlayPtzControlLayoutCruiseImage8;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8_blue : R.mipmap.cruise_en_8_blue;

                    } else {
                        imageView = mediaPlayPtzControlLayoutCruiseImage8;
                        image = "CN".equals(LanguageUtil.getLanguageToCN_EN2()) ? R.mipmap.cruise_cn_8 : R.mipmap.cruise_en_8;

                    }
                    break;
            }
            // An empty uri sends loadImage straight to the resource picked above.
            loadImage(imageView, "", image);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending stops are cancelled once the view is gone, so no tap-stop fires after the panel
        // closes. mPresetList is emptied, so hasPreset reports nothing until the next preset
        // reply.
        super.onDestroyView();
        stopHandler.removeCallbacksAndMessages(null);
        mPresetList.clear();
    }
}
