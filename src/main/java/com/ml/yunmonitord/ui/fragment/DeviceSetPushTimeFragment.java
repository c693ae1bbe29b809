/*
 * Shows and edits a device's push interval in seconds and its alarm switch, while the parent
 * DeviceSetFragment2 makes every device call. initCreat registers on the LiveData bus and wires
 * the back, save, seek bar and switch listeners. It then asks the parent for the current push time
 * and alarm switch value, using mDeviceInfoBean, which must already be set. A push-time reply
 * arrives in handleMessage and updates the seek bar, the edit text and the label, capped at 300.
 * Switch state comes in through setAlarmSwitchValue.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

public class DeviceSetPushTimeFragment extends BaseFragment<DeviceSetFragment2> {

    public static final String TAG = "DeviceSetPushTimeFragment";

    @BindView(R.id.device_set_push_time_item_layout_back)
    ImageView mBackImageView;
    @BindView(R.id.device_set_push_time_item_layout_save)
    TextView mSaveTextView;
    @BindView(R.id.device_set_push_time_item_layout_tv)
    TextView mTimeTextView;
    @BindView(R.id.device_set_push_time_item_layout_et)
    EditText mTimeEditText;
    @BindView(R.id.device_set_push_time_item_layout_sb)
    SeekBar mSeekBar;
    @BindView(R.id.device_set_push_time_item_layout_switch)
    Switch deviceSetPushTimeItemLayoutSwitch;
    @BindView(R.id.device_set_push_time_item_layout_shade)
    View deviceSetPushTimeItemLayoutShade;


    /**
     * Set by setDeviceInfoBean; its device id goes into every call to the parent.
     */
    private DeviceInfoBean mDeviceInfoBean;
    /**
     * Last value given to setAlarmSwitchValue; only 1 and 0 change the views.
     */
    private int mAlarmSwitchValue;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_push_time_layout;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }


    @Override
    public void initCreat() {

        // Registered under TAG; onDestroyView removes the same registration.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);

        mBackImageView.setOnClickListener(v -> {
            // Goes back only when flagLeftClick returns false.
            if (!flagLeftClick()) {
                mActivity.onBackPressed();
            }
        });


        mTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty or non-integer text is left as typed; only an integer above 300 is replaced by
            // "300". That setText runs this watcher again, which sees 300 and stops.
            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }

                if (!Utils.isInteger(s.toString())) {
                    return;
                }

                if (Integer.valueOf(s.toString()) > 300) {
                    mTimeEditText.setText("300");
                }
            }
        });


        mSaveTextView.setOnClickListener(v -> {
            // The ownership check reads the parent's DeviceInfoBean, while the calls below use
            // mDeviceInfoBean. A value other than 1 only shows a toast and sends nothing.
            if (getMyParentFragment().getDeviceInfoBean().getOwned() != 1) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.no_have_this_right));
                return;
            }

            String pushTimeString = mTimeEditText.getText().toString().trim();

            // Blank and non-integer input both end in the same toast and send nothing.
            if (TextUtils.isEmpty(pushTimeString)) {
                ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
            } else {
                if (Utils.isInteger(pushTimeString)) {
                    int time = Integer.valueOf(pushTimeString);

                    // Picks the device property from the interval: up to 30 gives 2, 31..60 gives
                    // 1, above 60 gives 0. For example, 45 sends 1.
                    if (time <= 30) {
                        getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 2);
                    } else if (time > 30 && time <= 60) {
                        getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 1);
                    } else if (time > 60) {
                        getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 0);
                    }


                    // The interval itself is sent after the property, whichever branch chose it.
                    getMyParentFragment().setPushTime(mDeviceInfoBean.getDeviceId(), time);
                } else {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
                }
            }
        });


        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for every progress change, whether from a drag or from setProgress in
                // handleMessage. It rewrites the edit text, so the text watcher runs on the new
                // value.
                mTimeEditText.setText(progress + "");
                mTimeTextView.setText("(" + progress + "s)");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // When a drag ends, saves what onProgressChanged put in the edit text. It uses the
            // same 2/1/0 property mapping and push-time call as the save button, but without the
            // ownership check.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                String pushTimeString = mTimeEditText.getText().toString().trim();

                if (TextUtils.isEmpty(pushTimeString)) {
                    ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
                } else {
                    if (Utils.isInteger(pushTimeString)) {

                        int time = Integer.valueOf(pushTimeString);

                        if (time <= 30) {
                            getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 2);
                        } else if (time > 30 && time <= 60) {
                            getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 1);
                        } else if (time > 60) {
                            getMyParentFragment().setDeviceProperty(mDeviceInfoBean.getDeviceId(), 0);
                        }


                        getMyParentFragment().setPushTime(mDeviceInfoBean.getDeviceId(), time);
                    } else {
                        ToastUtils.getToastUtils().showToast(AApplication.getInstance(), getString(R.string.please_input_number));
                    }
                }
            }
        });


        // Both queries read mDeviceInfoBean right away, so setDeviceInfoBean must run before
        // initCreat.
        getMyParentFragment().getPushTime(mDeviceInfoBean.getDeviceId());
        getMyParentFragment().getAlarmSwitchValue(mDeviceInfoBean.getDeviceId());


        deviceSetPushTimeItemLayoutSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.device_set_push_time_item_layout_switch:
                    // Ignores changes not made by a touch, such as setChecked in
                    // setAlarmSwitchValue, so a value read from the device is not sent back to it.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // Checked sends 1 and hides the shade; unchecked sends 0 and shows it. The
                    // setChecked calls repeat the state the switch already has.
                    if (isChecked) {
                        getMyParentFragment().setAlarmSwitchValue(mDeviceInfoBean.getDeviceId(), 1);
                        deviceSetPushTimeItemLayoutSwitch.setChecked(true);
                        deviceSetPushTimeItemLayoutShade.setVisibility(View.GONE);
                    } else {
                        getMyParentFragment().setAlarmSwitchValue(mDeviceInfoBean.getDeviceId(), 0);
                        deviceSetPushTimeItemLayoutSwitch.setChecked(false);
                        deviceSetPushTimeItemLayoutShade.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    };


    @Override
    public boolean handleMessage(Message msg) {

        // Only the push-time reply is handled, and every path returns false.
        switch (msg.what) {
            case 65659:

                String timeString = (String) msg.obj;

                // A non-integer reply resets the seek bar, the edit text and the label to 0.
                if (!Utils.isInteger(timeString)) {
                    mSeekBar.setProgress(0);
                    mTimeEditText.setText("0");
                    mTimeTextView.setText("(0s)");
                    return false;
                }

                int progress = Integer.valueOf(timeString);

                // A value up to 300 is shown as received; a larger one is shown as 300. For
                // example, "450" gives progress 300 and "(300s)". setProgress has already filled
                // the text through onProgressChanged, and the lines after it set the same text
                // again.
                if (progress <= 300) {
                    mSeekBar.setProgress(progress);
                    mTimeEditText.setText(timeString);
                    mTimeTextView.setText("(" + timeString + "s)");
                } else {
                    mSeekBar.setProgress(300);
                    mTimeEditText.setText("300");
                    mTimeTextView.setText("(300s)");
                }
                break;
        }


        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the bus registration that initCreat made under the same TAG.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    /**
     * Must be called before the view is created, since initCreat reads the device id at once.
     */
    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        mDeviceInfoBean = deviceInfoBean;
    }

    public void setAlarmSwitchValue(int value) {
        mAlarmSwitchValue = value;
        // Any value other than 1 or 0 is stored but leaves the switch and shade unchanged. These
        // setChecked calls do not count as pressed, so the listener sends nothing.
        if (mAlarmSwitchValue == 1) {
            deviceSetPushTimeItemLayoutSwitch.setChecked(true);
            deviceSetPushTimeItemLayoutShade.setVisibility(View.GONE);
        } else if (mAlarmSwitchValue == 0) {
            deviceSetPushTimeItemLayoutSwitch.setChecked(false);
            deviceSetPushTimeItemLayoutShade.setVisibility(View.VISIBLE);
        }
    }
}
