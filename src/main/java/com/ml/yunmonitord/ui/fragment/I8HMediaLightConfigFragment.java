/*
 * Shows and edits one channel's light settings: light type, infrared working condition, brightness
 * and day/night mode. On creation the fragment registers with the bus, takes the channel from the
 * parent fragment and asks the parent to read that channel's settings. handleMessage turns the
 * read reply into display labels and the write reply into a toast. Each settings row opens one
 * shared choice dialog, and updateCtl writes the chosen label back into its TextView, so between
 * read and commit the TextViews hold the editing state. On commit the labels are mapped back to
 * codes, with flag telling the two dual modes apart, and the result is passed to the parent's
 * setLightConfig.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter makes getMyParentFragment return the I8HMediaPlayFragment, which supplies the
 * channel and receives both getLightConfig and setLightConfig calls.
 */
public class I8HMediaLightConfigFragment extends BaseFragment<I8HMediaPlayFragment> {

    /**
     * Key for both addRegister in initCreat and removeRegister in onDestroyView; the two calls
     * must use the same key so the registration is really removed.
     */
    public static final String TAG = "I8HMediaLightConfigFragment";

    @BindView(R.id.media_play_light_config_layout_root)
    ConstraintLayout mediaPlayLightConfigLayoutRoot;
    @BindView(R.id.frag_light_config_cancel)
    ImageView fragLightConfigCancel;
    @BindView(R.id.frag_light_config_commit)
    View fragLightConfigCommit;
    @BindView(R.id.frag_light_LightType)
    TextView fragLightLightType;
    @BindView(R.id.frag_light_Infrared_work_condition)
    TextView fragLightInfraredWorkCondition;
    @BindView(R.id.frag_light_config_brightness_pb)
    SeekBar fragLightConfigBrightnessPb;
    @BindView(R.id.frag_light_brightness_value)
    TextView fragLightBrightnessValue;
    @BindView(R.id.frag_light_day_night_LightType)
    TextView fragLightDayNightLightType;
    @BindView(R.id.ctrl_light_work_model_rela)
    RelativeLayout ctrlLightWorkModelRela;
    @BindView(R.id.ctrl_Infrared_work_condition_rela)
    RelativeLayout ctrlInfraredWorkConditionRela;
    @BindView(R.id.ctrl_light_day_night_model_rela)
    RelativeLayout ctrlLightDayNightModelRela;
    private LightConfigControlDialogFragment mLightConfigControlDialogFragment;

    /**
     * Default 1 is replaced in initCreat before any request, and the same value is used for the
     * read and for the commit, so a write always targets the channel that was read.
     */
    int mCurChannel = 1;
    /**
     * The three values below are copies of the read reply, used only inside handleMessage to fill
     * the views; commit reads the views, not these fields.
     */
    private String lightWorkModel_value = "";  //灯光工作模式
    private int infraredWorkCondition_value = 0;  //灯光工作状态
    private int lightBrightness_Value = 0;         //灯光亮度
    /**
     * Kept after a successful read for the commit guard and the day/night thresholds; set back to
     * null in onDestroyView.
     */
    private LightConfigResultBean lightConfigResultBean;
    /**
     * Raw light names from the reply; a null list from the reply becomes an empty list, which
     * sends handleMessage down its failure path.
     */
    private List<String> SupportLightsList = new ArrayList<>();//灯光模式
    /**
     * Display labels for the light-type dialog; only recognised names get a label, so a position
     * here can differ from the same position in SupportLightsList, and getShownLightName bridges
     * the two.
     */
    private List<String> SupportLightsListShow = new ArrayList<>();//灯光模式
    /**
     * Written by the reply parsing and by updateCtl, and read only at commit, because both dual
     * modes share one label and the label alone cannot tell them apart.
     */
    private int flag;//双灯光模式下，0表示：红外-暖光，1表示   红外-白光

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);


        mCurChannel = getMyParentFragment().getCurChannel();
        // Starts at 0 so the bar shows nothing stale until the reply sets the real brightness.
        fragLightConfigBrightnessPb.setProgress(0);
        mediaPlayLightConfigLayoutRoot.setOnClickListener(this);
        ctrlLightWorkModelRela.setOnClickListener(this);
        ctrlInfraredWorkConditionRela.setOnClickListener(this);
        ctrlLightDayNightModelRela.setOnClickListener(this);
        fragLightConfigCancel.setOnClickListener(this);
        fragLightConfigCommit.setOnClickListener(this);
        // The listener copies progress into the value TextView, and commit reads brightness from
        // that TextView rather than from the SeekBar.
        fragLightConfigBrightnessPb.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Asks the parent to read this channel's light settings.
        getMyParentFragment().getLightConfig(mCurChannel);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_light_config_layout;
    }

    /**
     * onProgressChanged also fires for programmatic setProgress calls, so the brightness label
     * follows both the user and the value set from the reply.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //进度改变,更新数值
            fragLightBrightnessValue.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20600:
                // Re-enters this method with code 65593 and arg1 set to the reply code, so the
                // loading dialog keyed to this request is closed; it runs before any branch, so
                // every reply closes it, including failures.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 0 marks a successful reply whose obj carries the result bean.
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    lightConfigResultBean = (LightConfigResultBean) i8HReplayRequsetBean.getResultData();
                    // A successful reply with no data leaves the screen and reports a data error
                    // instead of showing empty fields.
                    if (lightConfigResultBean == null) {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.data_error));
                        return false;
                    }
                    lightWorkModel_value = lightConfigResultBean.getLightType();
                    infraredWorkCondition_value = lightConfigResultBean.getIcrLightMode();
                    lightBrightness_Value = lightConfigResultBean.getIcrLightAue();
                    // A missing support list is treated as empty, which ends in the failure branch
                    // further down.
                    SupportLightsList = lightConfigResultBean.getSupportLights() == null ? new ArrayList<>() : lightConfigResultBean.getSupportLights();
                    // A null or empty light type means the current mode is unknown, so the screen
                    // is closed.
                    if (lightWorkModel_value == null || lightWorkModel_value.equals("")) {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                        return false;
                    } else {
                        // Cleared first so a second reply replaces the labels instead of appending
                        // duplicates.
                        SupportLightsListShow.clear();
                        if (SupportLightsList.size() > 0) {
                            // Unknown names get no label, and for dual modes the last one in the
                            // list sets flag; e.g. ["Ir", "Ir_Warm", "Ir_White"] leaves flag 1.
                            for (int i = 0; i < SupportLightsList.size(); i++) {
                                if (SupportLightsList.get(i).equals("Ir")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                                } else if (SupportLightsList.get(i).equals("Warm")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                                } else if (SupportLightsList.get(i).equals("White")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                                } else if (SupportLightsList.get(i).equals("Ir_Warm")) {
                                    flag = 0;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                } else if (SupportLightsList.get(i).equals("Ir_White")) {
                                    flag = 1;
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                }
                            }
                            // The day/night label is filled only when the support list is
                            // non-empty; otherwise the screen closes before this.
                            initDaynigthModel(lightConfigResultBean);
                            // Sets the current type label and, for a dual type, resets flag to
                            // match it; e.g. with list ["Ir_Warm", "Ir_White"] and type "Ir_Warm",
                            // the loop leaves flag 1 and this sets it back to 0. A non-dual type
                            // keeps the flag from the loop, and a type that is none of the five
                            // names leaves the label unchanged.
                            if (lightWorkModel_value.equals("Ir")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                            } else if (lightWorkModel_value.equals("Warm")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                            } else if (lightWorkModel_value.equals("White")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                            } else if (lightWorkModel_value.equals("Ir_Warm")) {
                                flag = 0;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            } else if (lightWorkModel_value.equals("Ir_White")) {
                                flag = 1;
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                            }

                        } else {
                            getMyParentFragment().onBackPressed();
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                            return false;
                        }
                    }

                    // Values 0, 1 and 2 get a label; a value above 2 changes neither the label nor
                    // the seek bar state, and a negative value closes the screen.
                    if (infraredWorkCondition_value >= 0) {
                        if (infraredWorkCondition_value == 0) {
                            fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_close));
                            // With the light closed the brightness bar cannot be moved; manual and
                            // automatic both allow it.
                            setSeekBarClickable(0);
                        } else if (infraredWorkCondition_value == 1) {
                            fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_Manual));
                            setSeekBarClickable(1);
                        } else if (infraredWorkCondition_value == 2) {
                            fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_automatic));
                            setSeekBarClickable(1);
                        }
                    } else {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_infraredCondition_fail));
                        return false;
                    }

                    // Any non-negative brightness is shown as is; a negative one closes the
                    // screen.
                    if (lightBrightness_Value >= 0) {
                        fragLightBrightnessValue.setText(String.valueOf(lightBrightness_Value));
                        fragLightConfigBrightnessPb.setProgress(lightBrightness_Value);
                    } else {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_light_fail));
                        return false;
                    }

                } else {
                    // On a failed read, arg2 -10 gets the light-mode failure message and any other
                    // value gets the generic network error; the screen stays open in both cases.
                    if (msg.arg2 != -10) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                        return false;
                    } else {
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                        return false;
                    }

                }
                break;
            // Write reply: on success the result data is a Boolean saying whether the device
            // accepted the settings.
            case 20601:
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) msg.obj;
                    Boolean is_ok = (Boolean) i8HReplayRequsetBean.getResultData();
                    if (is_ok) {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), AApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Shows the loading dialog keyed by arg1; the cast requires the host activity to be
            // HomeAcitivty, as does the 65593 case.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        // Every handled code, including the early returns above, reports false.
        return false;
    }

    @Override
    public void onSingleClick(View view) {
        // Each row builds its option list, dialog type and title and hands them to showDialog; the
        // type values 29005, 29006 and 29004 are the same ones updateCtl switches on.
        List<String> mShowList;
        int dialogType;
        String title;


        switch (view.getId()) {
            case R.id.ctrl_light_work_model_rela:  //灯光模式
                // Passes the field itself, so the dialog shows the labels built by the latest
                // reply.
                mShowList = SupportLightsListShow;
                title = mActivity.getResources().getString(R.string.light_bord_type);
                dialogType = 29005;
                showDialog(mShowList, dialogType, title);
                break;
            case R.id.ctrl_Infrared_work_condition_rela:  //灯光控制方式
                // Order close, manual, automatic matches codes 0, 1 and 2 used by the reply
                // parsing and by commit.
                mShowList = new ArrayList<>();
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_close));
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_Manual));
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_automatic));
                title = mActivity.getResources().getString(R.string.light_bord_control_type);
                dialogType = 29006;
                showDialog(mShowList, dialogType, title);
                break;
            case R.id.ctrl_light_day_night_model_rela:
                // Order external trigger, automatic, colour, black-and-white matches codes 0 to 3
                // in initDaynigthModel and in commit.
                mShowList = new ArrayList<>();
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                mShowList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                title = mActivity.getResources().getString(R.string.light_day_night_type);
                dialogType = 29004;
                showDialog(mShowList, dialogType, title);
                break;
            // Leaves without sending anything, so unsent edits are dropped.
            case R.id.frag_light_config_cancel:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.frag_light_config_commit:
                // Without a read reply the labels are empty, so there is nothing to send.
                if (lightConfigResultBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_dev_erro));
                    break;
                }
                int infraredWorkCondition;//灯光工作状态 0：关闭，1：手动，2：自动
                int lightBrightness;          //灯光亮度，范围：0～100
                int dayNightType;   //0外部触发 1自动 2彩色 3黑白

                // Maps the shown type label back to its code by comparing against the same string
                // resources used to build it; the dual label resolves through flag, e.g. dual
                // label with flag 1 gives "Ir_White".
                String mLightWorkModelShow = fragLightLightType.getText().toString().trim();
                if (mLightWorkModelShow.equals(mActivity.getResources().getString(R.string.light_cofig_InfraredMode))) {
                    mLightWorkModelShow = "Ir";
                } else if (mLightWorkModelShow.equals(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode))) {
                    mLightWorkModelShow = "Warm";
                } else if (mLightWorkModelShow.equals(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode))) {
                    mLightWorkModelShow = "White";
                } else if (mLightWorkModelShow.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 0) {
                    mLightWorkModelShow = "Ir_Warm";
                } else if (mLightWorkModelShow.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 1) {
                    mLightWorkModelShow = "Ir_White";
                }

                // Each label is compared in turn; a label matching none of the three falls back to
                // 0.
                boolean isClose = fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_close));
                if (isClose) {
                    infraredWorkCondition = 0;
                } else {
                    boolean isManual = fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Manual));
                    if (isManual) {
                        infraredWorkCondition = 1;
                    } else {
                        boolean isAutomatic = fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_automatic));
                        if (isAutomatic) {
                            infraredWorkCondition = 2;
                        } else {
                            infraredWorkCondition = 0;
                        }
                    }
                }

                // Same pattern for day/night; an unmatched label falls back to 0.
                boolean isExternalTrigger = fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                if (isExternalTrigger) {
                    dayNightType = 0;
                } else {
                    boolean isDayNightAutomatic = fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                    if (isDayNightAutomatic) {
                        dayNightType = 1;
                    } else {
                        boolean isColours = fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                        if (isColours) {
                            dayNightType = 2;
                        } else {
                            boolean isBlackWhite = fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                            if (isBlackWhite) {
                                dayNightType = 3;
                            } else {
                                dayNightType = 0;
                            }
                        }
                    }
                }

                // A fresh DayNightMode carries the chosen mode; the read thresholds and delay are
                // copied only when both thresholds lie in 0 to 255 and day-to-night is not above
                // night-to-day. E.g. a read of 30 and 25 fails the order check, so 20, 21 and
                // delay 2 are sent instead.
                LightConfigResultBean.DayNightMode dayNightMode = new LightConfigResultBean.DayNightMode();
                dayNightMode.setDayNightMode(dayNightType);
                if (lightConfigResultBean!=null&& lightConfigResultBean.getDayNightMode()!=null&&lightConfigResultBean.getDayNightMode().getDayToNightThreshold()<=lightConfigResultBean.getDayNightMode().getNightToDayThreshold()&&
                        lightConfigResultBean.getDayNightMode().getDayToNightThreshold()>=0&&lightConfigResultBean.getDayNightMode().getDayToNightThreshold()<=255&&
                        lightConfigResultBean.getDayNightMode().getNightToDayThreshold()>=0&&lightConfigResultBean.getDayNightMode().getNightToDayThreshold()<=255){
                    dayNightMode.setDayToNightThreshold(lightConfigResultBean.getDayNightMode().getDayToNightThreshold());
                    dayNightMode.setNightToDayThreshold(lightConfigResultBean.getDayNightMode().getNightToDayThreshold());
                    dayNightMode.setDelay(lightConfigResultBean.getDayNightMode().getDelay());
                }else{
                    dayNightMode.setDayToNightThreshold(20);//light
                    dayNightMode.setNightToDayThreshold(21);//light
                    dayNightMode.setDelay(2);
                }



                // Brightness comes from the label kept in step by the seek bar listener; a value
                // outside 0 to 100 shows a range toast and nothing is sent.
                String msg_light_brightness = fragLightBrightnessValue.getText().toString().trim();
                int numLight = Integer.parseInt(msg_light_brightness);
                if (numLight >= 0 && numLight <= 100) {
                    lightBrightness = numLight;
                    // The bean sent holds only the type, working condition, brightness and
                    // day/night mode built here; no other field of the read bean is copied into
                    // it.
                    LightConfigResultBean mLightConfigResultBean = new LightConfigResultBean();
                    mLightConfigResultBean.setLightType(mLightWorkModelShow);
                    mLightConfigResultBean.setIcrLightMode(infraredWorkCondition);
                    mLightConfigResultBean.setIcrLightAue(lightBrightness);
                    mLightConfigResultBean.setDayNightMode(dayNightMode);
                    getMyParentFragment().setLightConfig(mCurChannel, mLightConfigResultBean);
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_cofig_Out_of_range));
                }
                break;

        }

    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * Turns a position in SupportLightsListShow back into its raw name by counting only the names
     * that got a label. E.g. ["Ir", "Foo", "Ir_White"] shows two labels, and position 1 skips
     * "Foo" and returns "Ir_White". Returns null when the position is past the last labelled name.
     */
    private String getShownLightName(int position) {
        int shown = 0;
        for (String name : SupportLightsList) {
            if (name.equals("Ir") || name.equals("Warm") || name.equals("White") || name.equals("Ir_Warm") || name.equals("Ir_White")) {
                if (shown == position) {
                    return name;
                }
                shown++;
            }
        }
        return null;
    }

    /**
     * One dialog instance is created lazily and reused for all three rows; a request made while it
     * is still showing is ignored, so its data, type and title are not overwritten.
     */
    private void showDialog(List<String> mdata, int showType, String title) {
        if (mLightConfigControlDialogFragment == null) {
            mLightConfigControlDialogFragment = new LightConfigControlDialogFragment();
        }

        if (!FragmentCheckUtil.dialogFragmentIsShow(mLightConfigControlDialogFragment)) {
            mLightConfigControlDialogFragment.setData(mdata);
            mLightConfigControlDialogFragment.setType(showType);
            mLightConfigControlDialogFragment.setTitleName(title);
            mLightConfigControlDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the root view focusable in touch mode and takes focus, so focus lands on this
        // fragment's view when it resumes.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    /**
     * 更新控件状态显示
     */
    public void updateCtl(String info, int type, int index) {
        // Applies a choice from the dialog: info is the chosen label, type is the dialog type
        // passed to showDialog, and index is the chosen position, used only for the light-type
        // row.
        switch (type) {
            case 29006:
                // A label that is none of the three choices updates the text but leaves the seek
                // bar state as it was.
                fragLightInfraredWorkCondition.setText(info);
                if (info.equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                    setSeekBarClickable(0);
                } else if (info.equals(mActivity.getResources().getString(R.string.light_cofig_Manual)) || info.equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                    setSeekBarClickable(1);
                }
                break;
            case 29005:
                fragLightLightType.setText(info);
                // index picks which dual mode a dual-mode label stands for.
                if (info.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))) {
                    // Both dual modes share one label, so the position is traced back through
                    // getShownLightName to the raw name to set flag; a null result leaves flag
                    // unchanged.
                    String lightName = getShownLightName(index);
                    if ("Ir_Warm".equals(lightName)) {
                        flag = 0;
                    } else if ("Ir_White".equals(lightName)) {
                        flag = 1;
                    }
                }
                break;
            case 29004:
                // Only the label changes here; commit later maps it back to a code.
                fragLightDayNightLightType.setText(info);
                break;
        }

    }

    /**
     * Shows the read day/night mode; a null bean, a null mode or a mode outside 0 to 3 leaves the
     * label as it was.
     */
    private void initDaynigthModel(LightConfigResultBean mLightConfigResultBean) {
        if (mLightConfigResultBean != null && mLightConfigResultBean.getDayNightMode() != null) {
            int dayNightModeType = mLightConfigResultBean.getDayNightMode().getDayNightMode();
            switch (dayNightModeType) {
                case 0:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                    break;
                case 1:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                    break;
                case 2:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                    break;
                case 3:
                    fragLightDayNightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                    break;
            }
        }
    }

    //设置INC灯光调节是否可点击
    private void setSeekBarClickable(int status) {
        // Only status 1 enables the bar; any other value disables it, and setEnabled(false) is
        // what stops the user from dragging it.
        boolean clickable = false;
        if (status == 1) {
            clickable = true;
            fragLightConfigBrightnessPb.setClickable(true);
        } else {
            fragLightConfigBrightnessPb.setClickable(false);
        }
        fragLightConfigBrightnessPb.setEnabled(clickable);
        fragLightConfigBrightnessPb.setSelected(clickable);
        fragLightConfigBrightnessPb.setFocusable(clickable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bean makes the commit guard treat a recreated view as unread until a new
        // reply arrives.
        lightConfigResultBean = null;
        // Removes the bus registration added in initCreat, using the same TAG.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }


}
