/*
 * Shows and edits a device's light settings as a child of a MediaPlayFragment. handleMessage takes
 * the reply carried by message 65641 and keeps it. It turns the supported light names into
 * localized labels and fills the type, infrared, day/night and brightness rows, or closes through
 * the parent when a field is missing or bad. Each row opens one shared choice dialog, and
 * updateCtl writes a chosen value into the row that matches the type code showDialog passed.
 * Commit reads the labels back, maps them to device values, hands them to the parent's
 * LightConfigSet and closes. Commit sends only after a reply has been stored.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.LightConfigResultBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaLightConfigFragment extends BaseFragment<MediaPlayFragment> {
    public static final String TAG = "MediaLightConfigFragment";

    @BindView(R.id.media_play_light_config_layout_root)
    ConstraintLayout mediaPlayLightConfigLayoutRoot;
    @BindView(R.id.ctrl_light_day_night_model_rela)
    RelativeLayout ctrlLightDayNightModelRela;
    @BindView(R.id.ctrl_light_work_model_rela)
    RelativeLayout ctrlLightWorkModelRela;
    @BindView(R.id.ctrl_Infrared_work_condition_rela)
    RelativeLayout ctrlInfraredWorkConditionRela;
    @BindView(R.id.frag_light_config_cancel)
    ImageView fragLightConfigCancel;
    @BindView(R.id.frag_light_config_commit)
    View fragLightConfigCommit;

    @BindView(R.id.frag_light_day_night_LightType)
    TextView fragLightDayNightLightType;
    @BindView(R.id.frag_light_LightType)
    TextView fragLightLightType;
    @BindView(R.id.frag_light_Infrared_work_condition)
    TextView fragLightInfraredWorkCondition;
    @BindView(R.id.frag_light_brightness_value)
    TextView fragLightBrightnessValue;
    @BindView(R.id.frag_light_config_brightness_pb)
    SeekBar fragLightConfigBrightnessPb;
    @BindView(R.id.frag_light_config_brightness_pb_ly)
    LinearLayout fragLightConfigBrightnessPbLinearLayout;

    /**
     * One dialog instance serves all three rows. showDialog creates it on first use and only swaps
     * its list, type code and title afterwards.
     */
    private LightConfigControlDialogFragment mLightConfigControlDialogFragment;
    /**
     * The last reply from handleMessage, kept even when it is null. Commit refuses to send while
     * this is null and otherwise reuses its day/night thresholds and delay.
     */
    private LightConfigResultBean lightConfigResultBean;

    /**
     * Copies of the reply's light type, infrared mode and brightness. They are used only while
     * handleMessage fills the rows.
     */
    private String lightWorkModel_value = "";
    private int infraredWorkCondition_value = 0;
    private int lightBrightness_Value = 0;

    /**
     * Raw device names from the reply, replaced by a new empty list when the reply has none.
     * getShownLightName walks this list to turn a dialog position back into a name.
     */
    private List<String> SupportLightsList = new ArrayList<>();
    /**
     * Localized labels for only the recognized names in SupportLightsList, kept in the same order,
     * so positions here match recognized-only positions there. Raw ["Ir", "X", "Ir_White"] gives
     * two entries, infrared and dual, and position 1 maps back to "Ir_White".
     */
    private List<String> SupportLightsListShow = new ArrayList<>();

    /**
     * Says which device name the one dual-light label stands for: 0 means "Ir_Warm" and 1 means
     * "Ir_White". handleMessage and updateCtl set it, and commit reads it. It starts at 0.
     */
    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_light_config_layout;
    }

    @Override
    public void initCreat() {
        // The root also reports to this fragment, but onSingleClick has no case for its id, so
        // clicks on the background do nothing there.
        mediaPlayLightConfigLayoutRoot.setOnClickListener(this);
        ctrlLightWorkModelRela.setOnClickListener(this);
        ctrlInfraredWorkConditionRela.setOnClickListener(this);
        ctrlLightDayNightModelRela.setOnClickListener(this);
        fragLightConfigCancel.setOnClickListener(this);
        fragLightConfigCommit.setOnClickListener(this);
        fragLightConfigBrightnessPb.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // The label mirrors the seek bar, and commit parses brightness from this label rather
            // than from the bar. The setProgress call in handleMessage also passes through here
            // and fills the label.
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
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Shared by the three row cases, which each build a list, a type code and a title for
        // showDialog.
        List<String> lightList;
        int type;
        String title;
        switch (v.getId()) {
            case R.id.frag_light_config_cancel:
                // Closes through the parent without sending anything.
                getMyParentFragment().onBackPressed();
                break;

            case R.id.frag_light_config_commit:
                // Without a read reply the labels are empty, so there is nothing to send.
                if (lightConfigResultBean == null) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_dev_erro));
                    break;
                }
                //灯的类型
                String lightTypeValue = fragLightLightType.getText().toString().trim();
                if (lightTypeValue.equals(mActivity.getResources().getString(R.string.light_cofig_InfraredMode))) {
                    lightTypeValue = "Ir";
                } else if (lightTypeValue.equals(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode))) {
                    lightTypeValue = "Warm";
                } else if (lightTypeValue.equals(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode))) {
                    lightTypeValue = "White";
                } else if (lightTypeValue.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 0) {
                    lightTypeValue = "Ir_Warm";
                } else if (lightTypeValue.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode)) && flag == 1) {
                    lightTypeValue = "Ir_White";
                }

                //红外状态
                int infraredCondition = 0;
                if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                    infraredCondition = 0;
                } else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_Manual))) {
                    infraredCondition = 1;
                } else if (fragLightInfraredWorkCondition.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                    infraredCondition = 2;
                }

                //日夜切换模式
                int DayNightMode_Mode = 0;
                if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger))) {
                    DayNightMode_Mode = 0;//外部触发
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic))) {
                    DayNightMode_Mode = 1;//自动
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours))) {
                    DayNightMode_Mode = 2;//彩色夜视
                } else if (fragLightDayNightLightType.getText().toString().trim().equals(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white))) {
                    DayNightMode_Mode = 3;//黑白夜视
                }

                LightConfigResultBean.DayNightMode dayNightMode = new LightConfigResultBean.DayNightMode();
                dayNightMode.setDayNightMode(DayNightMode_Mode);
                // The reply's thresholds are reused only when both lie in 0..255 and day-to-night
                // is not above night-to-day. Otherwise the fixed values below are sent. Reply
                // values 30 and 25 fail, since 30 > 25, so 20, 21 and 2 go out. Values 10 and 40
                // are kept together with the reply's delay.
                if (lightConfigResultBean == null || lightConfigResultBean.getDayNightMode() == null || lightConfigResultBean.getDayNightMode().getDayToNightThreshold() > lightConfigResultBean.getDayNightMode().getNightToDayThreshold() || lightConfigResultBean.getDayNightMode().getDayToNightThreshold() < 0 || lightConfigResultBean.getDayNightMode().getDayToNightThreshold() > 255 || lightConfigResultBean.getDayNightMode().getNightToDayThreshold() < 0 || lightConfigResultBean.getDayNightMode().getNightToDayThreshold() > 255) {
                    dayNightMode.setDayToNightThreshold(20);
                    dayNightMode.setNightToDayThreshold(21);
                    dayNightMode.setDelay(2);
                } else {
                    // The delay is copied as it stands; only the two thresholds are checked.
                    dayNightMode.setDayToNightThreshold(lightConfigResultBean.getDayNightMode().getDayToNightThreshold());
                    dayNightMode.setNightToDayThreshold(lightConfigResultBean.getDayNightMode().getNightToDayThreshold());
                    dayNightMode.setDelay(lightConfigResultBean.getDayNightMode().getDelay());
                }

                // Brightness comes from the label the seek bar listener keeps in step. Only 0..100
                // is sent, and then the fragment closes. A value out of range shows a toast and
                // leaves the screen open.
                int lightBrightness_Value = Integer.parseInt(fragLightBrightnessValue.getText().toString().trim());
                if (lightBrightness_Value >= 0 && lightBrightness_Value <= 100) {
                    getMyParentFragment().LightConfigSet(2, lightTypeValue, infraredCondition, lightBrightness_Value, dayNightMode);
                    getMyParentFragment().onBackPressed();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_cofig_Out_of_range));
                }


                break;
            case R.id.ctrl_light_work_model_rela:
                // The dialog gets the filtered label list, so the position it reports lines up
                // with getShownLightName. With both Ir_Warm and Ir_White supported, the dual label
                // appears twice and only the position tells them apart.
                lightList = SupportLightsListShow;
                type = 29005;
                title = mActivity.getResources().getString(R.string.light_bord_type);
                showDialog(lightList, type, title);
                break;
            case R.id.ctrl_Infrared_work_condition_rela:
                // The order of this fixed list is the order commit and handleMessage use for the
                // values 0, 1 and 2.
                lightList = new ArrayList<>();
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_close));
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_Manual));
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_automatic));
                type = 29006;
                title = mActivity.getResources().getString(R.string.light_bord_control_type);
                showDialog(lightList, type, title);
                break;
            case R.id.ctrl_light_day_night_model_rela:
                // The order here is the order of the day/night values 0 to 3 used by commit and
                // initDaynigthModel.
                lightList = new ArrayList<>();
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_external_trigger));
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_automatic));
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_colours));
                lightList.add(mActivity.getResources().getString(R.string.light_cofig_day_ligth_black_white));
                type = 29004;
                title = mActivity.getResources().getString(R.string.light_day_night_type);
                showDialog(lightList, type, title);
                break;
        }
    }

    /**
     * Writes a dialog choice into its label. type selects the row, selection picks which dual mode
     * a dual-mode label stands for, and unknown types are ignored. Picking an infrared mode also
     * enables or disables the brightness seek bar.
     */
    public void updateCtl(String value, int type, int selection) {
        TextView textView;
        switch (type) {
            case 29005:
                fragLightLightType.setText(value);
                // flag changes only when the chosen position maps back to "Ir_Warm" or "Ir_White".
                // A null or other name keeps the previous flag.
                if (value.equals(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode))) {
                    String lightName = getShownLightName(selection);
                    if ("Ir_Warm".equals(lightName)) {
                        flag = 0;
                    } else if ("Ir_White".equals(lightName)) {
                        flag = 1;
                    }
                }
                break;
            case 29004:
                textView = fragLightDayNightLightType;
                textView.setText(value);
                break;
            case 29006:
                fragLightInfraredWorkCondition.setText(value);
                // Only the three known texts are matched here. Any other text is still written to
                // the label but leaves the seek bar as it was.
                if (value.equals(mActivity.getResources().getString(R.string.light_cofig_close))) {
                    setSeekBarClickable(0);
                } else if (value.equals(mActivity.getResources().getString(R.string.light_cofig_Manual)) || value.equals(mActivity.getResources().getString(R.string.light_cofig_automatic))) {
                    setSeekBarClickable(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In touch mode a view must be focusable in touch mode before requestFocus can succeed.
        // Both calls run on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }

    @Override
    public boolean handleMessage(Message msg) {


        // Only message 65641 is handled. Every other message, and every path through this one,
        // returns false.
        switch (msg.what) {
            case 65641://获取设备能力集和配置
                // Stored even when null, which also clears any earlier reply.
                lightConfigResultBean = (LightConfigResultBean) msg.obj;
                if (lightConfigResultBean != null) {
                    //获取设备工作模式
                    lightWorkModel_value = lightConfigResultBean.getLightType();
                    //红外状态
                    infraredWorkCondition_value = lightConfigResultBean.getIcrLightMode();
                    //红外亮度调节，支持0~100
                    lightBrightness_Value = lightConfigResultBean.getIcrLightAue();
                    //获取支持工作模式
                    SupportLightsList = lightConfigResultBean.getSupportLights() == null ? new ArrayList<String>() : lightConfigResultBean.getSupportLights();
                    // Without a current light type nothing is filled. The fragment closes with a
                    // toast.
                    if (lightWorkModel_value == null || lightWorkModel_value.equals("")) {
                        getMyParentFragment().onBackPressed();
                        ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                    } else {

                        // Cleared before rebuilding so that a repeated reply does not add the
                        // labels twice.
                        SupportLightsListShow.clear();
                        if (SupportLightsList.size() > 0) {
                            for (int i = 0; i < SupportLightsList.size(); i++) {
                                if (SupportLightsList.get(i).equals("Ir")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));
                                } else if (SupportLightsList.get(i).equals("Warm")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                                } else if (SupportLightsList.get(i).equals("White")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                                } else if (SupportLightsList.get(i).equals("Ir_Warm")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                    // When both dual names are supported, the last one in the list
                                    // sets flag here. It is overwritten below only when the
                                    // current mode is itself dual. Support for Ir_Warm and
                                    // Ir_White with a current mode of "Ir" leaves flag at 1.
                                    flag = 0;
                                } else if (SupportLightsList.get(i).equals("Ir_White")) {
                                    SupportLightsListShow.add(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                    flag = 1;
                                }
                            }
                            //日夜间模式管理
                            initDaynigthModel(lightConfigResultBean);

                            if (lightWorkModel_value.equals("Ir")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_InfraredMode));

                            } else if (lightWorkModel_value.equals("Warm")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WarmLightMode));
                            } else if (lightWorkModel_value.equals("White")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_WhiteLightMode));
                            } else if (lightWorkModel_value.equals("Ir_Warm")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                flag = 0;
                            } else if (lightWorkModel_value.equals("Ir_White")) {
                                fragLightLightType.setText(mActivity.getResources().getString(R.string.light_cofig_Dual_Light_mode));
                                flag = 1;
                            }

                            // A negative value closes the fragment. A value above 2 is accepted
                            // but leaves the label and seek bar as they were.
                            if (infraredWorkCondition_value >= 0) {
                                if (infraredWorkCondition_value == 0) {
                                    fragLightInfraredWorkCondition.setText(mActivity.getResources().getString(R.string.light_cofig_close));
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
                            // Progress set here passes through the seek bar listener, which also
                            // writes the label.
                            if (lightBrightness_Value >= 0) {
                                fragLightBrightnessValue.setText(String.valueOf(lightBrightness_Value));
                                fragLightConfigBrightnessPb.setProgress(lightBrightness_Value);
                            } else {
                                getMyParentFragment().onBackPressed();
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_light_fail));
                                return false;
                            }
                        } else {
                            // An empty support list closes the fragment, even if a current light
                            // type was given.
                            getMyParentFragment().onBackPressed();
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_get_lightWorkModel_fail));
                            return false;
                        }
                    }
                } else {
                    // A null reply closes the fragment with the device error toast.
                    getMyParentFragment().onBackPressed();
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.light_config_dev_erro));
                }
                break;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view. Until a new reply arrives, commit sends nothing.
        lightConfigResultBean = null;
    }

    private void initDaynigthModel(LightConfigResultBean lightConfigResultBean) {
        // With no day/night data the label keeps whatever it showed before.
        if (lightConfigResultBean == null || lightConfigResultBean.getDayNightMode() == null) {
            return;
        }
        // Values outside 0..3 match no case and leave the label unchanged.
        switch (lightConfigResultBean.getDayNightMode().getDayNightMode()) {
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

    /**
     * type 1 enables the seek bar and any other value disables it. The wrapping layout is shown
     * in both cases.
     */
    private void setSeekBarClickable(int type) {
        boolean b;
        if (type == 1) {
            b = true;
        } else {
            b = false;
        }
        fragLightConfigBrightnessPb.setClickable(b);
        fragLightConfigBrightnessPb.setEnabled(b);
        fragLightConfigBrightnessPb.setSelected(b);
        fragLightConfigBrightnessPb.setFocusable(b);
        fragLightConfigBrightnessPbLinearLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Counts only the five names that handleMessage turns into labels, so position n here is the
     * nth recognized raw name. It returns null when the position is past the last recognized name.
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
     * Reuses one dialog instance and only refills it before each show.
     */
    private void showDialog(List<String> mList, int type, String title) {
        if (mLightConfigControlDialogFragment == null) {
            mLightConfigControlDialogFragment = new LightConfigControlDialogFragment();
        }
        // While the dialog is already showing, a new request is dropped and the open dialog keeps
        // its old list and type.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mLightConfigControlDialogFragment)) {
            mLightConfigControlDialogFragment.setData(mList);
            mLightConfigControlDialogFragment.setType(type);
            mLightConfigControlDialogFragment.setTitleName(title);
            mLightConfigControlDialogFragment.show(getChildManager(), "MediaFileFiltrateDeviceDialogFragment");
        }
    }
}
