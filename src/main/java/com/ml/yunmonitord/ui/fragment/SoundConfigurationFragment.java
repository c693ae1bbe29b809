/*
 * Shows and edits a device's microphone input volume and speaker output volume with two seek bars.
 * setDeviceInfoBean must be called before initCreat, which asks the parent fragment for the
 * current values. A successful reply arrives in handleMessage, which stores the bean and a copy of
 * it and moves the bars. Dragging a bar then writes its value straight into bean. The title's
 * right-hand button sends bean to the parent only when DataPropertyComparUtil.moreConsistent(bean,
 * copyBean) is true. A successful save reply refreshes the copy.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MicrophoneVolumeBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

public class SoundConfigurationFragment extends BaseFragment<DeviceSetHighFragment> {
    /**
     * The device whose volumes are read and written. It is passed unchanged to both parent calls,
     * so it has to be set before the view is created.
     */
    DeviceInfoBean deviceInfoBean;
    public static final String TAG = "SoundConfigurationFragment";
    /**
     * bean holds the live values that the seek bars edit, and copyBean is the snapshot taken in
     * setBean that rigthClick compares against. Both stay null until the first successful reply.
     */
    private MicrophoneVolumeBean bean, copyBean;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.microphone_volume_pro)
    SeekBar microphoneVolumePro;
    @BindView(R.id.speaker_volume_pro)
    SeekBar speakerVolumePro;
    @BindView(R.id.microphone_volume_tv)
    TextView microphoneVolumeTv;
    @BindView(R.id.speaker_volume_tv)
    TextView speakerVolumeTv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sound_configuration_layout;
    }

    @Override
    public void initCreat() {
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.sound_configuration), mActivity.getResources().getString(R.string.complete), this);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        // The result comes back later through handleMessage, so until then the bars keep their
        // layout defaults.
        getMyParentFragment().getMicrophoneVolume(deviceInfoBean);
        microphoneVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                microphoneVolumeTv.setText(progress + "%");
                // Progress can change before any reply has arrived. The null check skips writing
                // when there is no bean yet.
                if (bean != null) {
                    bean.setAudioInVol(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        speakerVolumePro.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speakerVolumeTv.setText(progress + "%");
                if (bean != null) {
                    bean.setAudioOutVol(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 获取麦克风音量
            case 65709:
                // An arg1 of 0 is treated as success, and any other value leaves the screen and
                // both beans unchanged.
                if (msg.arg1 == 0) {
                    setBean((MicrophoneVolumeBean) msg.obj);
                    // setBean runs before setProgress. The listener callbacks that setProgress
                    // triggers therefore write the same values back into the new bean, which keeps
                    // bean and copyBean matching.
                    microphoneVolumePro.setProgress(bean.getAudioInVol());
                    speakerVolumePro.setProgress(bean.getAudioOutVol());
                    // The labels are set directly because setProgress does not call the listener
                    // when the value equals the current progress.
                    microphoneVolumeTv.setText(bean.getAudioInVol() + "%");
                    speakerVolumeTv.setText(bean.getAudioOutVol() + "%");
                }
                break;
            // 设置麦克风音量
            case 65710:
                if (msg.arg1 == 0) {
                    if (bean != null) {
                        // Takes a new snapshot of the current bean, so the next comparison starts
                        // from the values just saved.
                        setBean(bean);
                    }
                }
                break;
        }
        return false;
    }

    public void setBean(MicrophoneVolumeBean bean) {
        this.bean = bean;
        // copyBean is whatever copyData returns for bean at this moment, and rigthClick compares
        // the two.
        this.copyBean = DataPropertyComparUtil.copyData(bean, MicrophoneVolumeBean.class);
    }


    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }


    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // A null bean means no successful read reply has arrived, so a data-error toast is shown
        // and nothing is submitted.
        if (bean != null) {
            // Submits only when moreConsistent returns true. Otherwise the user is asked to change
            // the data before submitting.
            if (DataPropertyComparUtil.moreConsistent(bean, copyBean)) {
                getMyParentFragment().setMicrophoneVolume(deviceInfoBean, bean);
            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }
}
