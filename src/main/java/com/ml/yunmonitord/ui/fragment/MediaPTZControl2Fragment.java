/*
 * Drives a camera's pan-tilt-zoom controls and its preset points from inside a MediaPlayFragment,
 * which receives every command and request. The PTZ tab sends direction-pad, iris, focus and zoom
 * commands through setCmd, using the speed taken from the seek bar. Each control command sent by a
 * click or a press is later followed by command 100 with zero arguments. The preset tab asks the
 * parent for the preset list; results arrive in handleMessage, which rebuilds the grid adapter.
 * Delete and rename remember the chosen preset in mCurPresetBean until the dialog result or the
 * server reply returns, and a successful change triggers a fresh list request.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.itheima.wheelpicker.WheelPicker;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.Ptz2Adapter;
import com.ml.yunmonitord.model.PTZ2Bean;
import com.ml.yunmonitord.model.ResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.CacheUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PTZPositionView;
import com.ml.yunmonitord.view.RemoteControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the direction pad, the wheel picker and raw touches on the six lens buttons; clicks
 * are routed by the base class into onSingleClick.
 */
public class MediaPTZControl2Fragment extends BaseFragment<MediaPlayFragment> implements RemoteControlView.RemoteListener, WheelPicker.OnItemSelectedListener, View.OnTouchListener {
    public static final String TAG = "MediaPTZControl2Fragment";
    /**
     * Upper bound of the speed seek bar, so the speed sent with commands never exceeds 10.
     */
    final int MAX_SEEK_BAR = 10;
    final int MIN_SEEK_BAR = 1;
    /**
     * Speed sent with direction, iris and focus commands; setMinSeekBarCount keeps it between 1
     * and MAX_SEEK_BAR.
     */
    int ptzSpeed = 2;
    @BindView(R.id.ptz_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.ptz_root2)
    LinearLayout mLayoutRoot2;
    @BindView(R.id.ptz_yuntai)
    TextView mPtzTextView;
    @BindView(R.id.ptz_yuntai_speed)
    TextView mSpeedTextView;
    @BindView(R.id.ptz_yuntai_sb)
    SeekBar mSpeedSeekbar;
    @BindView(R.id.ptz_yuntai_rv)
    PTZPositionView mRemotecontrolview;


    @BindView(R.id.ptz_diaphragm_add)
    TextView mDiaphragmAdd;
    @BindView(R.id.ptz_diaphragm_romve)
    TextView mDiaphragmRomve;
    @BindView(R.id.ptz_focus_add)
    TextView mFocusAdd;
    @BindView(R.id.ptz_focus_romve)
    TextView mFocusRomve;
    @BindView(R.id.ptz_zoom_add)
    TextView mZoomAdd;
    @BindView(R.id.ptz_zoom_romve)
    TextView mZoomRomve;


    @BindView(R.id.ptz_yzd)
    TextView mYZDTextView;
    @BindView(R.id.ptz_yzd_gv)
    GridView mGridView;


    @BindView(R.id.ptz_yuntai_ly)
    LinearLayout mYuntaiLayout;
    @BindView(R.id.ptz_yzd_rl)
    RelativeLayout mYZDLayout;






    //底部弹窗
    @BindView(R.id.ptz_yzd_bottom)
    LinearLayout mBottomLinearLayout;
    @BindView(R.id.ptz_yzd_set_ly)
    LinearLayout mSetLinearLayout;





    @BindView(R.id.ptz_yzd_delete)
    TextView mDeleteTextView;
    @BindView(R.id.ptz_yzd_rename)
    TextView mRenameTextView;
    @BindView(R.id.ptz_yzd_complete)
    TextView mCompleteTextView;


    /**
     * Created lazily on the first preset list message, so it stays null until the list arrives and
     * the click branches check for that.
     */
    Ptz2Adapter mPtz2Adapter;


    //预制点列表
    List<PTZ2Bean.DataDTO.PresetListDTO> mList = new ArrayList<>();
    /**
     * Set by the delete and rename branches before their dialogs open; selectSure, editChange2 and
     * the delete-success branch read it later.
     */
    PTZ2Bean.DataDTO.PresetListDTO mCurPresetBean = null;


    /**
     * The clicked view id is stored in the dialog so the confirmation can come back through
     * selectSure with the same id.
     */
    private void creatDialog(int id, String content) {
        SureCancleDialogFragment complaintDialogFragment = new SureCancleDialogFragment();
        complaintDialogFragment.initContent(content, id);
        complaintDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    /**
     * Opens the rename dialog prefilled with the preset's current title; the text entered comes
     * back through editChange2.
     */
    private void creatEditDialog(String title, String content, int inputt) {
        SureCancleEditDialogFragment complaintDialogFragment = new SureCancleEditDialogFragment();
        complaintDialogFragment.initData(title, content, inputt,"","",0);
        complaintDialogFragment.show(getChildManager(), "SureCancleEditDialogFragment");
    }
    /**
     * Only the delete id acts here, and it removes the preset that the delete click stored in
     * mCurPresetBean.
     */
    public void selectSure(int id) {
        if (id == R.id.ptz_yzd_delete) {
            getMyParentFragment().deletePreset(mCurPresetBean.getNo());
        }
    }

    /**
     * Unchecks every preset so that leaving edit mode does not carry a selection into the next
     * delete or rename.
     */
    public void clearFlag() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(false);
            }
        }
    }


    /**
     * Names longer than 10 characters are rejected with a toast and nothing is sent; for example,
     * an 11-character name stops here. Otherwise the rename goes to the parent under the number of
     * mCurPresetBean.
     */
    public void editChange2(String value, int select) {
        if (value.length() > 10) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.ptz_string3));
            return;
        }
        getMyParentFragment().setPreset(mCurPresetBean.getNo(), value, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_ptz_control_layout3;
    }

    /**
     * Returns the lowest number from 1 to 16 that no listed preset uses; for example, presets 1,
     * 2, 4 and the 266 entry give used numbers [1, 2, 4], so the result is 3.
     */
    public int getPoint() {
        //取1到16中第一个未使用的预置点编号
        List<Integer> totalNo = new ArrayList<>();
        totalNo.clear();
        for (int i = 1; i < 17; i++) {
            totalNo.add(i);
        }
        List<Integer> usrNo = new ArrayList<>();
        usrNo.clear();
        for (int i = 0; i < mList.size(); i++) {
            // The 266 entry is skipped so it never counts as a used number.
            if (mList.get(i).getNo() != 266) {
                usrNo.add(mList.get(i).getNo());
            }
        }
        List<Integer> resultNo = new ArrayList<>();
        resultNo.clear();
        for (Integer i : totalNo) {
            if (usrNo.contains(i)) {
                continue;
            } else {
                resultNo.add(i);
            }
        }
        // When all 16 numbers are taken, 1 is returned, so a new preset would be written to number
        // 1.
        if (resultNo.size() > 0) {
            return resultNo.get(0);
        } else {
            return 1;
        }
    }

    @Override
    public void initCreat() {
        // Speed and touch state are reset here because this runs every time the view is bound
        // again.
        ptzSpeed = 2;
        nowTouch = 0;
        mPtzTextView.setOnClickListener(this);
        mYZDTextView.setOnClickListener(this);





        // Both touch and click listeners are attached; onTouch handles press and release, while
        // onSingleClick sends a command followed by a delayed 100.
        mDiaphragmAdd.setOnTouchListener(this);
        mDiaphragmRomve.setOnTouchListener(this);
        mFocusAdd.setOnTouchListener(this);
        mFocusRomve.setOnTouchListener(this);
        mZoomAdd.setOnTouchListener(this);
        mZoomRomve.setOnTouchListener(this);
        mDiaphragmAdd.setOnClickListener(this);
        mDiaphragmRomve.setOnClickListener(this);
        mFocusAdd.setOnClickListener(this);
        mFocusRomve.setOnClickListener(this);
        mZoomAdd.setOnClickListener(this);
        mZoomRomve.setOnClickListener(this);

        mRemotecontrolview.setRemoteListener(this);
        mLayoutRoot.setOnClickListener(this);
        // Setting max and progress and then calling setMinSeekBarCount makes the speed label show
        // the starting speed of 2.
        mSpeedSeekbar.setMax(MAX_SEEK_BAR);
        mSpeedSeekbar.setProgress(ptzSpeed);
        setMinSeekBarCount(mSpeedSeekbar);




        mSetLinearLayout.setOnClickListener(this);
        mRenameTextView.setOnClickListener(this);
        mDeleteTextView.setOnClickListener(this);
        mCompleteTextView.setOnClickListener(this);
        // The speed is re-read both while dragging and on release, so the label and ptzSpeed
        // follow the thumb.
        mSpeedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

        //获取预制点列表
        getMyParentFragment().getPreset();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCloseViewImage() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending delayed 100 command so the handler does not call the parent after the
        // view is gone.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

    }

    @Override
    public void onRemoteListener(int ptzcmd, int param1, int flag) {
        // The pad's own param1 and flag are ignored; the slider speed and a flag of 1 are sent
        // instead.
        setCmd(ptzcmd, ptzSpeed, 1);
    }

    public int getPtzSpeed() {
        return ptzSpeed;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.ptz_yuntai:
                // Switching only happens if the tab is hidden, so tapping the active tab leaves
                // the layout alone.
                if (mYuntaiLayout.getVisibility() == View.GONE) {
                    mYuntaiLayout.setVisibility(View.VISIBLE);
                    mYZDLayout.setVisibility(View.GONE);
                    mYZDTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mPtzTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                }
                break;
            case R.id.ptz_yzd:
                if (mYZDLayout.getVisibility() == View.GONE) {
                    mYuntaiLayout.setVisibility(View.GONE);
                    mYZDLayout.setVisibility(View.VISIBLE);
                    mPtzTextView.setTextColor(mActivity.getResources().getColor(R.color.font_base_color));
                    mYZDTextView.setTextColor(mActivity.getResources().getColor(R.color.base_blue));
                    // Entering the preset tab turns off edit mode in the adapter.
                    if (mPtz2Adapter != null) {
                        mPtz2Adapter.setSetFlag(false);
                    }
                }


                break;

            case R.id.ptz_diaphragm_add:
                // A click sends the command, then sendStopCmd queues command 100 to follow 300 ms
                // later.
                setCmd(109, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.ptz_diaphragm_romve:
                setCmd(110, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.ptz_focus_add:
                setCmd(111, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.ptz_focus_romve:
                setCmd(112, ptzSpeed, 1);
                sendStopCmd();
                break;
            case R.id.ptz_zoom_add:
                // Zoom always uses speed 2, whatever the slider shows; the same holds in onTouch.
                setCmd(113, 2, 1);
                sendStopCmd();
                break;
            case R.id.ptz_zoom_romve:
                setCmd(114, 2, 1);
                sendStopCmd();
                break;
            case R.id.ptz_root:
                // Tapping the root area closes the panel through the parent's back handling.
                getMyParentFragment().onBackPressed();
                break;




            //展开收起预制点
            case R.id.ptz_yzd_set_ly:
                // Toggles edit mode: entering shows the bottom bar, leaving clears all checks and
                // hides it, and the grid is redrawn either way.
                if (mPtz2Adapter != null) {
                    boolean flag = mPtz2Adapter.isSetFlag();
                    if (!flag) {
                        mBottomLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        clearFlag();
                        mBottomLinearLayout.setVisibility(View.GONE);
                    }
                    mPtz2Adapter.setSetFlag(!flag);
                    mPtz2Adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ptz_yzd_delete:
                PTZ2Bean.DataDTO.PresetListDTO bean = null;
                // The list always ends with the 266 entry after a load, so a size above 1 means at
                // least one real preset exists. If several presets are checked, the last one in
                // list order is chosen.
                if (mList != null && mList.size() > 1) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheck() && mList.get(i).getNo() != 266) {
                            bean = mList.get(i);
                        }
                    }
                }
                if (bean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.ptz_select_one));
                    return;
                }
                mCurPresetBean = bean;
                // Nothing is deleted yet; the deletion request goes out only after the dialog
                // confirms through selectSure.
                creatDialog(v.getId(), getString(R.string.ptz_is_delete));

                break;

            case R.id.ptz_yzd_rename:
                bean = null;
                if (mList != null && mList.size() > 1) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isCheck()&& mList.get(i).getNo() != 266) {
                            bean = mList.get(i);
                        }
                    }
                }
                if (bean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.ptz_select_one));
                    return;
                }
                mCurPresetBean = bean;
                // The rename itself is sent from editChange2 once the dialog returns text.
                creatEditDialog(getString(R.string.ptz_modify_title), mCurPresetBean.getTitle(), 0);

                break;

            case R.id.ptz_yzd_complete:
                // Leaves edit mode the same way as the toggle, but unconditionally.
                if (mPtz2Adapter != null) {
                    mPtz2Adapter.setSetFlag(false);
                    mPtz2Adapter.notifyDataSetChanged();
                    mBottomLinearLayout.setVisibility(View.GONE);
                    clearFlag();
                }
                break;
        }
    }

    /**
     * A progress of 0 is raised to 1, so the smallest speed ever sent is 1; for example, dragging
     * to 0 shows "1".
     */
    void setMinSeekBarCount(SeekBar seekBar) {
        ptzSpeed = seekBar.getProgress();
        if (ptzSpeed <= 0) {
            ptzSpeed = 1;
        }
        mSpeedTextView.setText(ptzSpeed + "");
    }

    //延时发送停止命令
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            setCmd(100, 0, 0);
        };
    };
    private void sendStopCmd() {
        // Removing pending messages first means a burst of clicks sends only one 100, 300 ms after
        // the last click.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.sendEmptyMessageDelayed(0, 300L);
    }
    /**
     * Id of the view that got the last ACTION_DOWN, so the matching UP or CANCEL restores the
     * right button.
     */
    int nowTouch = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Press highlights the button and starts its command; release restores the background
            // and sends 100.
            case MotionEvent.ACTION_DOWN:
                nowTouch = v.getId();
                switch (nowTouch) {
                    case R.id.ptz_diaphragm_add:
                        mDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(109, ptzSpeed, 1);
                        break;
                    case R.id.ptz_diaphragm_romve:
                        mDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(110, ptzSpeed, 1);
                        break;
                    case R.id.ptz_focus_add:
                        mFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(111, ptzSpeed, 1);
                        break;
                    case R.id.ptz_focus_romve:
                        mFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(112, ptzSpeed, 1);
                        break;
                    case R.id.ptz_zoom_add:
                        mZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right_pressed);
                        setCmd(113, 2, 1);
                        break;
                    case R.id.ptz_zoom_romve:
                        mZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left_pressed);
                        setCmd(114, 2, 1);
                        break;
                    default:
                        // An unknown id returns without sending anything, but nowTouch has already
                        // been updated, so its release is ignored too.
                        return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                switch (nowTouch) {
                    case R.id.ptz_diaphragm_add:
                        mDiaphragmAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.ptz_diaphragm_romve:
                        mDiaphragmRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    case R.id.ptz_focus_add:
                        mFocusAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.ptz_focus_romve:
                        mFocusRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    case R.id.ptz_zoom_add:
                        mZoomAdd.setBackgroundResource(R.drawable.shape_tag_bg_right);
                        break;
                    case R.id.ptz_zoom_romve:
                        mZoomRomve.setBackgroundResource(R.drawable.shape_tag_bg_left);
                        break;
                    default:
                        return true;
                }
                // On release, 100 is sent at once, with no 300 ms delay as on the click path.
                setCmd(100, 0, 0);
                break;
        }
        // Returning true consumes the whole gesture so later UP and CANCEL events reach this
        // listener.
        return true;
    }
    public void setCmd(int ptzcmd, int param1, int flag) {
        // All PTZ commands go through the parent, which talks to the device.
        getMyParentFragment().onRemoteListener(ptzcmd, param1, flag);
    }
    public void setCmdPresetPoint(int ptzcmd, int param1, int flag) {
        // A separate parent entry point used for preset-point commands.
        getMyParentFragment().onRemoteListenerPresetPoint(ptzcmd, param1, flag);
    }
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1048722://获取预制信息
                PTZ2Bean info = (PTZ2Bean) message.obj;
                // A non-zero header code shows an error toast; a null message or one with no data
                // or list falls through and changes nothing.
                if (info != null && info.getHeader() != null && info.getHeader().getCode() != 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                } else {
                    if (info != null && info.getData() != null && info.getData().getPresetList() != null) {
                        mList = info.getData().getPresetList();

                        //末尾追加编号为266的项
                        PTZ2Bean.DataDTO.PresetListDTO dto = new PTZ2Bean.DataDTO.PresetListDTO();
                        dto.setCheck(false);
                        dto.setNo(266);
                        dto.setTitle("266");
                        mList.add(dto);

                        // The first load creates and attaches the adapter with edit mode off;
                        // later loads refresh the data and attach it again.
                        if(mPtz2Adapter==null){
                            mPtz2Adapter = new Ptz2Adapter(mActivity, mList, getMyParentFragment().getDeviceInfoBean());
                            mGridView.setAdapter(mPtz2Adapter);
                            mPtz2Adapter.setSetFlag(false);
                        }else{
                            mPtz2Adapter.refresh(mList);
                            mGridView.setAdapter(mPtz2Adapter);

                        }

                        // The listener is installed again on every load so it uses the adapter's
                        // current state.
                        mPtz2Adapter.setClickListener(new Ptz2Adapter.Ptz2AdapterOnclick() {
                            @Override
                            public void ListViewAdapterClick(PTZ2Bean.DataDTO.PresetListDTO file, View view, int position) {
                                //在第一个空闲编号设置预置点
                                getMyParentFragment().setPreset2(getPoint());
                            }

                            @Override
                            public void ListViewAdapterLongClick(PTZ2Bean.DataDTO.PresetListDTO file, View view, int position) {


                                     // A long press only shows the bottom bar; it does not turn on
                                     // the adapter's edit mode.
                                     mBottomLinearLayout.setVisibility(View.VISIBLE);

                            }

                            @Override
                            public void ListViewAdapterCallClick(PTZ2Bean.DataDTO.PresetListDTO file,  View view, int position) {
                                // Calls up the tapped preset by its number.
                                getMyParentFragment().callPreset(file.getNo());
                            }
                        });
                    }
                }
              break;
            case 1048726:
                //删除成功
                ResultBean resultBean = (ResultBean) message.obj;
                if (resultBean != null && resultBean.getCode() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.delete_success));
                    //删除缓存图片
                    CacheUtil.deleteFolderFile(mPtz2Adapter.getLocalCaptureURL(mCurPresetBean.getNo()), ".jpg");
                    getMyParentFragment().getPreset();
                } else {
                    return false;
                }
          break;


            case 1048724:
                //编辑 ， 添加，重命名成功
                ResultBean resultBean2 = (ResultBean) message.obj;
                // A failed or missing result returns early, so the list is fetched again only
                // after success.
                if (resultBean2 != null && resultBean2.getCode() == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.SET_SUCCESS));
                } else {
                    return false;
                }
                //重新获取预置点状态
                getMyParentFragment().getPreset();
              break;



        }
        return false;
    }
}
