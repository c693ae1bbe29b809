/*
 * Shows the pan-tilt-zoom control panel over a live video view and turns the user's taps and
 * presses into camera commands that go to the parent play fragment. Press-and-hold on the iris,
 * focus and zoom buttons and drags on the position view send a start command, then a matching stop
 * command on release. Taps send a start command followed by a stop 300 ms later through a private
 * Handler. A second tab shows eight cruise slots whose list is requested from the parent and comes
 * back through handleMessage, together with the results of delete, refresh and start/stop
 * requests. The cruise list and the running flag decide which taps act and which only show a
 * message.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.CruiseListBean;
import com.ml.yunmonitord.model.I8HTransRequestBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.GlideUtils;
import com.ml.yunmonitord.util.LanguageUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The panel for one camera, hosted by I8HMediaPlayFragment; every command and cruise request goes
 * through getMyParentFragment(), so the fragment must be attached to that parent before any
 * listener fires.
 */
public class I8HMediaPTZControlFragment extends BaseFragment<I8HMediaPlayFragment> implements RemoteControlView.RemoteListener, WheelPicker.OnItemSelectedListener, View.OnTouchListener, View.OnLongClickListener {
    public static final String TAG = "I8HMediaPTZControlFragment";
    @BindView(R.id.media_play_ptz_control_layout_cruise_x_show)
    ImageView mediaPlayPtzControlLayoutCruiseXShow;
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
    @BindView(R.id.media_play_ptz_control_layout_zoom_cl)
    ConstraintLayout mediaPlayPtzControlLayoutZoomCl;
    @BindView(R.id.media_play_ptz_control_layout_zoom_romve)
    TextView mediaPlayPtzControlLayoutZoomRomve;
    @BindView(R.id.media_play_ptz_control_layout_remotecontrolview)
    PTZPositionView mediaPlayPtzControlLayoutRemotecontrolview;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1)
    ImageView mediaPlayPtzControlLayoutCruiseImage1;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image1_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage1X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2)
    ImageView mediaPlayPtzControlLayoutCruiseImage2;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image2_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage2X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3)
    ImageView mediaPlayPtzControlLayoutCruiseImage3;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image3_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage3X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4)
    ImageView mediaPlayPtzControlLayoutCruiseImage4;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image4_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage4X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5)
    ImageView mediaPlayPtzControlLayoutCruiseImage5;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image5_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage5X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6)
    ImageView mediaPlayPtzControlLayoutCruiseImage6;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image6_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage6X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7)
    ImageView mediaPlayPtzControlLayoutCruiseImage7;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image7_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage7X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8)
    ImageView mediaPlayPtzControlLayoutCruiseImage8;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image8_x)
    ImageView mediaPlayPtzControlLayoutCruiseImage8X;
    @BindView(R.id.media_play_ptz_control_layout_cruise_user)
    ImageView mediaPlayPtzControlLayoutCruiseUser;
    /**
     * The label that shows the current speed number; it is written only by setMinSeekBarCount, so
     * it always matches ptzSpeed.
     */
    @BindView(R.id.media_play_ptz_control_layout_speed_max)
    TextView mediaPlayPtzControlLayoutSpeedMin;
    @BindView(R.id.media_play_ptz_control_layout_speed_seekbar)
    SeekBar mediaPlayPtzControlLayoutSpeedSeekbar;
    @BindView(R.id.media_play_ptz_control_layout_set_group)
    Group mediaPlayPtzControlLayoutSetGroup;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_group)
    Group mediaPlayPtzControlLayoutCruiseImageGroup;
    @BindView(R.id.media_play_ptz_control_layout_root2)
    ConstraintLayout mediaPlayPtzControlLayoutRoot2;
    @BindView(R.id.media_play_ptz_control_layout_root)
    ConstraintLayout mediaPlayPtzControlLayoutRoot;
    @BindView(R.id.media_play_ptz_control_layout_ptz_tv)
    TextView mediaPlayPtzControlLayoutPtzTv;
    @BindView(R.id.media_play_ptz_control_layout_preset_tv)
    TextView mediaPlayPtzControlLayoutPresetTv;
    @BindView(R.id.media_play_ptz_control_layout_cruise_image_x_group)
    Group mediaPlayPtzControlLayoutCruiseImageXGroup;
    private ArrayList<Integer> mPresetPoint;
    /**
     * Upper bound of the speed seek bar, so ptzSpeed stays between 1 and 10 once
     * setMinSeekBarCount has run.
     */
    final int MAX_SEEK_BAR = 10;
    final int MIN_SEEK_BAR = 1;
    /**
     * Speed sent with the iris, focus and direction commands; starts at 2, matching the seek bar's
     * initial progress.
     */
    int ptzSpeed = 2;
    /**
     * View id saved on ACTION_DOWN, so that ACTION_UP or ACTION_CANCEL sends the stop command for
     * the same button that started the movement.
     */
    int nowTouch = 0;
    /**
     * Cruise points from the last list result. Null means the list is not loaded or the request
     * failed, and an empty list means the cruise has no points; click and long-click handling
     * treat these two cases differently.
     */
    private List<CruiseListBean.CruiseBean> cruiseList = null;
    /**
     * Whether the cruise is running, copied from the parent at creation and written back to it
     * whenever it changes, so that both fragments agree.
     */
    boolean isUse = false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_ptz_control_layout;
    }

    /**
     * Runs each time the view is built. It resets speed, touch and list state, reads the running
     * flag from the parent, wires every listener, opens on the PTZ tab, and finally requests the
     * cruise list and draws the start/stop button for the current flag.
     */
    @Override
    public void initCreat() {
        ptzSpeed = 2;
        nowTouch = 0;
        cruiseList = null;
        // Must be read before changeUse() at the end of this method, which picks the button image
        // from this flag.
        isUse=getMyParentFragment().getCruiseUse();
        mediaPlayPtzControlLayoutPtzTv.setOnClickListener(this);
        mediaPlayPtzControlLayoutPresetTv.setOnClickListener(this);

        mediaPlayPtzControlLayoutDiaphragmAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutDiaphragmRomve.setOnTouchListener(this);

        mediaPlayPtzControlLayoutFocusAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutFocusRomve.setOnTouchListener(this);

        mediaPlayPtzControlLayoutZoomAdd.setOnTouchListener(this);
        mediaPlayPtzControlLayoutZoomRomve.setOnTouchListener(this);

        // The iris-plus button also gets a click listener; onSingleClick has matching cases for
        // all six lens buttons, which send a start command plus a delayed stop.
        mediaPlayPtzControlLayoutDiaphragmAdd.setOnClickListener(this);

        mediaPlayPtzControlLayoutRemotecontrolview.setRemoteListener(this);

        mediaPlayPtzControlLayoutCruiseXShow.setOnClickListener(this);
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);

        // Starts on the PTZ tab, with both cruise groups hidden; the two tab labels switch between
        // these groups in onSingleClick.
        mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
        mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
        // A tap on the outer root closes the panel through the parent's back handling.
        mediaPlayPtzControlLayoutRoot.setOnClickListener(this);
        // root2 is made clickable here, but onSingleClick has no case for it, so its clicks fall
        // through the switch and do nothing.
        mediaPlayPtzControlLayoutRoot2.setOnClickListener(this);


        // Progress 0..10; the 0 position is raised to speed 1 by setMinSeekBarCount, so speed 0 is
        // never sent.
        mediaPlayPtzControlLayoutSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mediaPlayPtzControlLayoutSpeedSeekbar.setProgress(ptzSpeed);
        // Called once now so that the label and ptzSpeed show 2 before the user touches the bar.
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

        // Long-pressing any slot adds the next cruise point, or offers to reload the list when it
        // is missing; see onLongClick.
        mediaPlayPtzControlLayoutCruiseImage1.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage2.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage3.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage4.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage5.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage6.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage7.setOnLongClickListener(this);
        mediaPlayPtzControlLayoutCruiseImage8.setOnLongClickListener(this);

        // Type 1 is passed as is to the position view; its meaning is defined in PTZPositionView.
        mediaPlayPtzControlLayoutRemotecontrolview.setType(1);
        mediaPlayPtzControlLayoutSpeedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates on every change, including changes made by code, so the label follows
                // the thumb while it is dragged.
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

        // Asks the parent for cruise 1's points; the result arrives later as the list message in
        // handleMessage, and until then cruiseList stays null.
        getCruise(getCruiseInt());
        changeUse();

    }

    /**
     * Cruise number used for every get, use and delete request from this panel; it always returns
     * 1.
     */
    public int getCruiseInt() {
        return 1;
    }

    /**
     * Copies the bar's progress into ptzSpeed and clamps it at the bottom. For example, progress 0
     * gives speed 1, and progress 7 gives speed 7. It then shows the result in the speed label.
     */
    void setMinSeekBarCount(SeekBar seekBar) {
        ptzSpeed = seekBar.getProgress();
        if (ptzSpeed <= 0) {
            ptzSpeed = 1;
        }
        mediaPlayPtzControlLayoutSpeedMin.setText("" + ptzSpeed);
    }

    /**
     * Forwards a preset-point command to the parent; onSingleClick uses 116 with mode 1 and the
     * slot number 1..8.
     */
    public void setCmdPresetPoint(int cmd, int mode, int preset) {
        getMyParentFragment().callPresetPoint(cmd, mode, preset);
    }

    /**
     * Forwards a start-movement command with its speed and step arguments to the parent.
     */
    public void setCmd(int cmd, int par1, int par2) {
        getMyParentFragment().onRemoteListener(cmd, par1, par2);
    }


    /**
     * Forwards the stop command for a movement started through setCmd; callers always pass 0, 0 as
     * the arguments.
     */
    public void setCmdStop(int cmd, int par1, int par2) {
        getMyParentFragment().onRemoteListenerStop(cmd, par1, par2);
    }


    @Override
    public void onFastClick(View view) {

    }

    /**
     * Long press on a cruise slot. It always returns true, so the press is consumed and no click
     * follows it.
     */
    @Override
    public boolean onLongClick(View view) {
        // With no list loaded, the next point number can't be worked out, so the user is asked to
        // confirm a reload. The slot's id goes into the dialog, and selectSure maps that id back
        // to getCruise.
        if (cruiseList==null){
            creatDialog(view.getId(),mActivity.getResources().getString(R.string.whether_request_again_cruise_data_abnormal));
            return true;
        }
        switch (view.getId()) {
            case R.id.media_play_ptz_control_layout_cruise_image1:
            case R.id.media_play_ptz_control_layout_cruise_image2:
            case R.id.media_play_ptz_control_layout_cruise_image3:
            case R.id.media_play_ptz_control_layout_cruise_image4:

            case R.id.media_play_ptz_control_layout_cruise_image5:
            case R.id.media_play_ptz_control_layout_cruise_image6:
            case R.id.media_play_ptz_control_layout_cruise_image7:
            case R.id.media_play_ptz_control_layout_cruise_image8:
                // The same next-point rule applies whichever slot was pressed; the pressed slot's
                // position does not pick the preset number.
                int point = getLastPorint();
                // Only presets 1 to 8 have a slot. For example, if the last point is 8, then 9 is
                // rejected with the points-full message, and 0 or less is reported as a data
                // error.
                if (point > 8) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.cruise_point_set));
                } else if (point < 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                }else {
                    getMyParentFragment().setPreset(point);
                }

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Next preset number: the last entry's preset number plus 1, or 1 for an empty list. For
     * example, points 1, 2, 3 give 4. It depends on the order left by Collections.sort in
     * handleMessage, and it must not be called while cruiseList is null, which onLongClick checks
     * first.
     */
    private int getLastPorint() {
        if (cruiseList.size() > 0) {
            return cruiseList.get(cruiseList.size() - 1).getPresetNo() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }

    /**
     * Handles single taps. Lens buttons get a start plus a delayed stop, cruise slots jump to
     * their point, and the remaining cases toggle or delete the cruise, switch tabs or close the
     * panel.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.media_play_ptz_control_layout_diaphragm_add:
                // A tap moves the lens only briefly: the start is sent now, and sendStopCmd sends
                // the same command's stop 300 ms later.
                setCmd(109, ptzSpeed, 1);
                sendStopCmd(109);
                break;
            case R.id.media_play_ptz_control_layout_diaphragm_romve:
                setCmd(110, ptzSpeed, 1);
                sendStopCmd(110);
                break;
            case R.id.media_play_ptz_control_layout_focus_add:
                setCmd(111, ptzSpeed, 1);
                sendStopCmd(111);
                break;
            case R.id.media_play_ptz_control_layout_focus_romve:
                setCmd(112, ptzSpeed, 1);
                sendStopCmd(112);
                break;
            case R.id.media_play_ptz_control_layout_zoom_add:
                // Zoom always uses the fixed speed 2 instead of the seek bar's ptzSpeed, and
                // onTouch does the same.
                setCmd(113, 2, 1);
                sendStopCmd(113);
                break;
            case R.id.media_play_ptz_control_layout_zoom_romve:
                setCmd(114, 2, 1);
                sendStopCmd(114);
                break;


            case R.id.media_play_ptz_control_layout_cruise_image1:
                // Slot n is accepted only when the list has at least n entries. For example, with
                // 3 points slot 3 sends preset 3, and slot 4 shows the point-not-set message. The
                // check uses the list size, not the preset numbers in the list.
                if (cruiseList == null || cruiseList.size() < 1) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 1);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image2:
                if (cruiseList == null || cruiseList.size() < 2) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 2);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image3:
                if (cruiseList == null || cruiseList.size() < 3) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 3);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image4:
                if (cruiseList == null || cruiseList.size() < 4) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 4);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image5:
                if (cruiseList == null || cruiseList.size() < 5) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 5);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image6:
                if (cruiseList == null || cruiseList.size() < 6) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 6);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image7:
                if (cruiseList == null || cruiseList.size() < 7) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 7);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_image8:
                if (cruiseList == null || cruiseList.size() < 8) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_set));
                } else {
                    setCmdPresetPoint(116, 1, 8);
                }
                break;

            case R.id.media_play_ptz_control_layout_cruise_user:
                // Starting or stopping needs at least one point. The request sends 0 when the
                // cruise is running and 1 when it is not. isUse is not flipped here; it flips only
                // when a successful result arrives in handleMessage.
                if (cruiseList == null||cruiseList.size()<=0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_point_added));
                } else {

                    useCruise(getCruiseInt(),isUse?0:1);
                }
                break;
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                // Deleting is refused while the cruise is running. Otherwise the confirm dialog
                // carries this view's id, and selectSure turns confirmation into deletCruise.
                if (isUse){
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.confirm_whether_cruise_turned_on));
                }else {
                    creatDialog(view.getId(),mActivity.getResources().getString(R.string.confirm_whether_delete_cruise_data));
                }
                break;
            case R.id.media_play_ptz_control_layout_ptz_tv:
                // Switches to the PTZ tab only if it is hidden, so tapping the tab that is already
                // active changes nothing. Both cruise groups are hidden and the tab colours are
                // swapped.
                if (mediaPlayPtzControlLayoutSetGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.media_play_ptz_control_layout_preset_tv:
                // Switches to the cruise tab. The delete-mark group stays hidden on this path too.
                if (mediaPlayPtzControlLayoutCruiseImageGroup.getVisibility() == View.GONE) {
                    mediaPlayPtzControlLayoutSetGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutCruiseImageGroup.setVisibility(View.VISIBLE);
                    mediaPlayPtzControlLayoutCruiseImageXGroup.setVisibility(View.GONE);
                    mediaPlayPtzControlLayoutPtzTv.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mediaPlayPtzControlLayoutPresetTv.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.media_play_ptz_control_layout_root:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    /**
     * Press-and-hold for the six lens buttons. ACTION_DOWN draws the pressed background and starts
     * the command. ACTION_UP or ACTION_CANCEL restores the background and stops the command saved
     * in nowTouch. It always returns true, so the listener consumes every touch on these views.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before the inner switch, so a touch on a view without a case still
                // replaces the previous id.
                nowTouch = v.getId();
                switch (v.getId()) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(109, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(110, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(111, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(112, ptzSpeed, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(113, 2, 1);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(114, 2, 1);
                        break;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The switch uses nowTouch rather than v, so cancel and release stop exactly the
                // command that this press started.
                switch (nowTouch) {
                    case R.id.media_play_ptz_control_layout_diaphragm_add:
                        mediaPlayPtzControlLayoutDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(109, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_diaphragm_romve:
                        mediaPlayPtzControlLayoutDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(110, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_add:
                        mediaPlayPtzControlLayoutFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(111, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_focus_romve:
                        mediaPlayPtzControlLayoutFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(112, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_add:
                        mediaPlayPtzControlLayoutZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        setCmdStop(113, 0, 0);
                        break;
                    case R.id.media_play_ptz_control_layout_zoom_romve:
                        mediaPlayPtzControlLayoutZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        setCmdStop(114, 0, 0);
                        break;
                }
                break;
        }
        return true;
    }

    // Sends the stop command for the given action 300 ms later, replacing any pending one
    private void sendStopCmd(int cmd) {
        // Clears every pending message on this handler, not just one, so a second tap within 300
        // ms drops the earlier pending stop and schedules only the new command's stop.
        h.removeCallbacksAndMessages(null);
        // The command number travels as the message's what field, and handleMessage below passes
        // it on to setCmdStop.
        h.sendEmptyMessageDelayed(cmd, 300);
    }

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the fragment. Its only job is to send the delayed stop commands queued by sendStopCmd.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCmdStop(msg.what, 0, 0);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any stop that is still queued, so that no command reaches the parent after the
        // view has been torn down.
        h.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRemoteListener(int ptzCmd, int action, int presetPoint) {
        if (presetPoint == -1) {
            setCmdStop(ptzCmd, 0, 0);
        } else {
            setCmd(ptzCmd, ptzSpeed, 1);
        }
    }

    /**
     * Current movement speed, normally 1..10 from the seek bar, for callers outside this panel.
     */
    public int getPtzSpeed() {
        return ptzSpeed;
    }


    /**
     * Shows a yes/no dialog. The dialog id is the view id that opened it, so one selectSure method
     * can tell a delete request apart from a reload request.
     */
    private void creatDialog(int dialogId,String title){
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(title,dialogId);
        sureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    @Override
    public void onCloseViewImage() {
        getMyParentFragment().onCloseViewImage();
    }

    /**
     * Draws the cruise slots from a sorted list. An empty list resets all eight slots to the
     * default image. Otherwise each entry with preset number 1..8 draws its own slot, and a slot
     * with no entry keeps whatever image it showed before.
     */
    private void parseCruise(List<CruiseListBean.CruiseBean> cruiseList) {
        if (cruiseList.size() == 0) {
            // Goes over slots 1 to 8 in order; an empty url makes loadImage show the default
            // picture.
            for (int i=1;i<9;i++){
                switch (i){
                    case 1:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage1,"",R.mipmap.cruise_defult);
                        break;
                    case 2:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage2,"",R.mipmap.cruise_defult);
                        break;
                    case 3:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage3,"",R.mipmap.cruise_defult);
                        break;
                    case 4:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage4,"",R.mipmap.cruise_defult);
                        break;
                    case 5:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage5,"",R.mipmap.cruise_defult);
                        break;
                    case 6:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage6,"",R.mipmap.cruise_defult);
                        break;
                    case 7:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage7,"",R.mipmap.cruise_defult);
                        break;
                    case 8:
                        loadImage(mediaPlayPtzControlLayoutCruiseImage8,"",R.mipmap.cruise_defult);
                        break;
                }
            }
        } else {
            for (CruiseListBean.CruiseBean cruiseBean : cruiseList) {
               String url="";
               ImageView imageView=null;
               // Starts as the Chinese slot-1 image; every case 1..8 replaces it, and an entry
               // with a preset number outside 1..8 matches no case, so nothing is loaded for it.
               int type=R.mipmap.cruise_cn_1;
                switch (cruiseBean.getPresetNo()){
                    case 1:
                        // With no server capture URL, the parent's locally stored capture for that
                        // preset is used instead. Both branches pick the same view and placeholder
                        // and differ only in the URL.
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(1);
                            imageView=mediaPlayPtzControlLayoutCruiseImage1;
                            // The placeholder is the numbered image in Chinese when the language
                            // utility reports "CN", and in English otherwise; it also serves as
                            // the error image if the URL fails to load.
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_1;
                            }else {
                                type=R.mipmap.cruise_en_1;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage1;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_1;
                            }else {
                                type=R.mipmap.cruise_en_1;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 2:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(2);
                            imageView=mediaPlayPtzControlLayoutCruiseImage2;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_2;
                            }else {
                                type=R.mipmap.cruise_en_2;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage2;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_2;
                            }else {
                                type=R.mipmap.cruise_en_2;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 3:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(3);
                            imageView=mediaPlayPtzControlLayoutCruiseImage3;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_3;
                            }else {
                                type=R.mipmap.cruise_en_3;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage3;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_3;
                            }else {
                                type=R.mipmap.cruise_en_3;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 4:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(4);
                            imageView=mediaPlayPtzControlLayoutCruiseImage4;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_4;
                            }else {
                                type=R.mipmap.cruise_en_4;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage4;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_4;
                            }else {
                                type=R.mipmap.cruise_en_4;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 5:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(5);
                            imageView=mediaPlayPtzControlLayoutCruiseImage5;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_5;
                            }else {
                                type=R.mipmap.cruise_en_5;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage5;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_5;
                            }else {
                                type=R.mipmap.cruise_en_5;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 6:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(6);
                            imageView=mediaPlayPtzControlLayoutCruiseImage6;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_6;
                            }else {
                                type=R.mipmap.cruise_en_6;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage6;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_6;
                            }else {
                                type=R.mipmap.cruise_en_6;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 7:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(7);
                            imageView=mediaPlayPtzControlLayoutCruiseImage7;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_7;
                            }else {
                                type=R.mipmap.cruise_en_7;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage7;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_7;
                            }else {
                                type=R.mipmap.cruise_en_7;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                    case 8:
                        if (TextUtils.isEmpty(cruiseBean.getCaptureURL())){
                            url=getMyParentFragment().getLocalCaptureURL(8);
                            imageView=mediaPlayPtzControlLayoutCruiseImage8;
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_8;
                            }else {
                                type=R.mipmap.cruise_en_8;
                            }
                        }else {
                            imageView=mediaPlayPtzControlLayoutCruiseImage8;
                            url=cruiseBean.getCaptureURL();
                            if ("CN".equals( LanguageUtil.getLanguageToCN_EN2())){
                                type=R.mipmap.cruise_cn_8;
                            }else {
                                type=R.mipmap.cruise_en_8;
                            }
                        }
                        loadImage(imageView,url,type);
                        break;
                }
            }
        }
    }

    /**
     * Holds the last cruise dialog created by creatCruiseDialogFragment.
     */
    private CruiseDialogFragment cruiseDialogFragment;

    /**
     * Shows the cruise dialog for the given cruise number, using the child fragment manager so
     * that it belongs to this fragment.
     */
    private void creatCruiseDialogFragment(int cruiseInt) {

        cruiseDialogFragment=new CruiseDialogFragment();
        cruiseDialogFragment.setCruiseInt(cruiseInt);
        cruiseDialogFragment.show(getChildManager(),"CruiseDialogFragment");

    }

    /**
     * Makes the start/stop button image match isUse; it must be called after every change to that
     * flag.
     */
    private void changeUse() {
        if (isUse){
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_start);
        }else {
            mediaPlayPtzControlLayoutCruiseUser.setBackgroundResource(R.mipmap.cruise_user_stop);
        }
    }

    /**
     * Routes a confirmed dialog by the view id that opened it. The delete mark deletes cruise 1,
     * and any slot id (from the long press with no list) requests the list again.
     */
    public void selectSure(int viewID) {
        switch (viewID){
            case R.id.media_play_ptz_control_layout_cruise_x_show:
                deletCruise(getCruiseInt());
                break;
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
        }
    }

    /**
     * Shows defaultImg directly when the string is empty. Otherwise it loads the string through
     * Glide with defaultImg as the error image, so a failed load still shows the numbered
     * placeholder.
     */
    void loadImage(ImageView img,String videoId,int defaultImg){
        if (TextUtils.isEmpty(videoId)){
            GlideUtils.loadImage(mActivity, defaultImg, GlideUtils.creatRequestOptionsNowCache(), img);
        }else {
            GlideUtils.loadImage(img,videoId,GlideUtils.optionsAddErrorImage(GlideUtils.creatRequestOptionsNowCache(),defaultImg),img);
        }
    }

    public void addCruise(int presetNo, String TitleText, String captureURL, String remarkText) {
    }
    /**
     * Receives the results of the cruise requests. arg1 == 0 means success, and msg.what tells
     * which request answered. It always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        CruiseListBean cruiseListBean;
        switch (msg.what) {
            // Result of the list request. On success the list is sorted, which getLastPorint
            // relies on, and drawn. A null list or a failure leaves cruiseList null, so a later
            // long press offers to reload instead of adding a point.
            case 65689:
                if (msg.arg1 == 0) {
                    cruiseListBean = (CruiseListBean) ((I8HTransRequestBean) msg.obj).getResultData();
                    cruiseList = cruiseListBean.getCruise();
                    if (cruiseList!=null) {
                        // Sorts in place the list held by the result object, using CruiseBean's
                        // own ordering.
                        Collections.sort(cruiseList);
                        parseCruise(cruiseList);
                    }else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                    }
                }else {
                    cruiseList=null;
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }
                break;
            case 65690:
                // After a successful delete, the running flag is cleared on both fragments and an
                // empty list replaces the old one. This redraws all eight default slots and lets
                // the next long press add preset 1.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.success_delete_cruise_line));
                    isUse=false;
                    getMyParentFragment().setCruiseUse(isUse);
                    changeUse();
                    cruiseList=new ArrayList<>();
                    parseCruise(cruiseList);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_delete_cruise_line));
                }
                break;
            case 65692:
                if (msg.arg1 == 0) {
                    // On success the whole list is fetched again instead of being patched here, so
                    // the slots refresh only after the list result arrives.
                    getCruise(getCruiseInt());
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.failed_obtain_cruise_data));
                }
                break;

            case 65693:
                if (msg.arg1 == 0) {
                    // Flips only on success, so the flag follows what the device accepted. For
                    // example, if isUse was false and the start request succeeds, it becomes true
                    // and the start-success message is shown.
                    isUse = !isUse;
                    changeUse();
                    getMyParentFragment().setCruiseUse(isUse);
                    if (isUse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.call_cruise_successfully));
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.stop_cruise_successfully));
                    }
                }else {
                    // On failure isUse is unchanged, so a false flag means a start was attempted,
                    // and the failure message is picked from it.
                    if (!isUse) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.call_cruise_failure));
                    }else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getResources().getString(R.string.stop_cruise_failure));
                    }
                }
                break;

        }
        return false;
    }

    /**
     * Asks the parent for the points of the given cruise; the answer comes back as the list result
     * in handleMessage.
     */
    public void getCruise(int cruiseInt) {
       getMyParentFragment().getCruise(cruiseInt);
    }

    /**
     * Asks the parent to start the cruise when arrive is 1 and to stop it when it is 0; the
     * outcome is handled in handleMessage.
     */
    private void useCruise(int cruiseInt,int arrive) {
        getMyParentFragment().useCruise(cruiseInt,arrive);
    }

    /**
     * Asks the parent to delete the given cruise; the delete result in handleMessage updates the
     * flag and the slots.
     */
    public void deletCruise(int cruiseInt) {
       getMyParentFragment().deletCruise(cruiseInt);
    }

}
