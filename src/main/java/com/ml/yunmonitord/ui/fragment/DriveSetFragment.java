/*
 * Screen for editing a device's alarm settings: an alarm duration chosen with a seek bar, plus
 * separate audible and light alarm switches. On creation it resets the controls and asks the
 * parent fragment to load the settings for deviceInfoBean. The parent's reply arrives in
 * handleMessage, which stores the bean together with a snapshot and fills the controls. The right
 * title button writes the controls back into the bean and submits it through the parent only when
 * DataPropertyComparUtil.moreConsistent accepts it against the snapshot.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DriveSetBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class DriveSetFragment extends BaseFragment<DeviceSetHighFragment> {
    /**
     * bean is the working copy that rigthClick edits in place; copyBean is the snapshot taken in
     * setBean, and edits are compared against it.
     */
    private DriveSetBean bean;
    private DriveSetBean copyBean;

    public static final String TAG = "DriveSetFragment";


    boolean audibleAlarmSwFlag = false;//有声报警换开关
    boolean lightAlarmSwFlag = false;//灯光报警开关


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.alarm_time_sb)
    SeekBar alarmTimeSb;
    @BindView(R.id.audible_alarm_sw)
    Switch audibleAlarmSw;
    @BindView(R.id.light_alarm_sw)
    Switch lightAlarmSw;
    @BindView(R.id.alarm_time_now)
    TextView alarmTimeNow;
    DeviceInfoBean deviceInfoBean;

    /**
     * Set when the last load reply failed; it blocks submitting until a later load succeeds.
     */
    private boolean dataerror = false;

    /**
     * Listeners are attached before the load request, so when initView later calls setChecked and
     * setProgress, the flags and the duration label follow. deviceInfoBean must already be set
     * through setDeviceInfoBean, because it is passed straight to the parent's load call.
     */
    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.drive_set), mActivity.getResources().getString(R.string.complete), this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        alarmTimeSb.setProgress(0);
        audibleAlarmSw.setChecked(false);
        lightAlarmSw.setChecked(false);
        audibleAlarmSwFlag = false;
        lightAlarmSwFlag = false;
        alarmTimeSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // rigthClick reads the duration only from this label, so the label must hold a
                // plain integer; for example, progress 30 shows "30" and is submitted as 30.
                alarmTimeNow.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        audibleAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                audibleAlarmSwFlag = isChecked;
            }
        });

        lightAlarmSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lightAlarmSwFlag = isChecked;
            }
        });
        dataerror = false;
        getMyParentFragment().getDriveSetBean(deviceInfoBean);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65713:
                if (msg.arg1 == 0) {
                    setBean((DriveSetBean) msg.obj);
                    initView();
                    dataerror = false;
                } else {
                    dataerror = true;
                }
                break;
            case 65714:
                if (msg.arg1 == 0) {
                    // After a successful save, re-snapshotting the current bean makes the saved
                    // values the new baseline, so submitting again without changes hits the
                    // modify-first toast. A bus message is then sent to the "MediaPlayFragment"
                    // channel.
                    setBean(bean);
                    LiveDataBusController.getInstance().sendBusMessage("MediaPlayFragment", Message.obtain(null, 20560));
                }
                break;
        }

        return false;
    }
    /**
     * Does nothing while no bean is loaded. Only a value of 1 turns a switch on; 0 or any other
     * value leaves it off.
     */
    private void initView() {
        if (bean != null) {
            alarmTimeSb.setProgress(bean.getDuration());
            alarmTimeNow.setText("" + bean.getDuration());
            if (bean.getEnableAudio() == 1) {
                audibleAlarmSwFlag = true;
            } else {
                audibleAlarmSwFlag = false;
            }
            audibleAlarmSw.setChecked(audibleAlarmSwFlag);

            if (bean.getEnableLight() == 1) {
                lightAlarmSwFlag = true;
            } else {
                lightAlarmSwFlag = false;
            }
            lightAlarmSw.setChecked(lightAlarmSwFlag);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drive_set_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void leftClick() {
        super.leftClick();
        mActivity.onBackPressed();
    }



    @Override
    public void rigthClick() {
        super.rigthClick();
        if(dataerror){
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        }
        if (bean == null)
            return;
        // At least one of the two alarms must stay on; with both off, nothing is written to the
        // bean.
        if (lightAlarmSwFlag == false && audibleAlarmSwFlag == false) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.least_one_sound_alarm_light_alarm_must_selected));
            return;
        }
        bean.setEnableLight(lightAlarmSwFlag ? 1 : 0);
        bean.setEnableAudio(audibleAlarmSwFlag ? 1 : 0);
        // The duration is parsed from the label rather than the seek bar; onProgressChanged and
        // initView keep the label in step.
        bean.setDuration(Integer.parseInt(alarmTimeNow.getText().toString()));
        // bean has just been changed in place, so it is compared with the copyBean snapshot. The
        // parent gets the request only when moreConsistent returns true; otherwise the user is
        // told to change something first.
        if (DataPropertyComparUtil.moreConsistent(bean, copyBean)) {
            getMyParentFragment().setDriveSetBean(bean, deviceInfoBean);//设置设备高级设置
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
        }
    }

    /**
     * Called on each successful load or save. It replaces the working bean and retakes the
     * snapshot via copyData, so the next comparison is made against these values.
     */
    public void setBean(DriveSetBean bean) {
        this.bean = bean;
        copyBean = DataPropertyComparUtil.copyData(bean, DriveSetBean.class);

    }
    public void setDeviceInfoBean(DeviceInfoBean bean){
        this.deviceInfoBean=bean;
    }

}
